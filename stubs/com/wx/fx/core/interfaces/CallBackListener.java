// Stand-in for the publisher's game SDK (a sign-in service): the callback it answers init and login on.
package com.wx.fx.core.interfaces;

public interface CallBackListener {
    void onSuccess(Object o);

    void onFailure(int code, String message);
}
