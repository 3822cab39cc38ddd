// Stand-in for the fx SDK core, the host that loads this plug-in: answered with the device info.
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {
    void result(FxResult result, FxSdkInfo sdkInfo, String message);
}
