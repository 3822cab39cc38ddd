// Stand-in for the fx SDK core, the host that loads this plug-in: told how a payment ended.
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxPayResult;

public interface PayResultListener {
    void finish(FxPayResult result, String message);
}
