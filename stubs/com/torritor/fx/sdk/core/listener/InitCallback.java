// Stand-in for the fx SDK core, the host that loads this plug-in: told when the platform's init is done.
package com.torritor.fx.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
