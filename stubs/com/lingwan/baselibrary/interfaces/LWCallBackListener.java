// Stand-in for the publisher's game SDK (a sign-in service): the real-name callback.
package com.lingwan.baselibrary.interfaces;

public interface LWCallBackListener {
    void onSuccess(Object o);

    void onFailure(int code, String message);
}
