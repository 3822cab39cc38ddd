// Stand-in for the fx SDK core, the host that loads this plug-in: told when the splash ends (the plug-in shows none).
package com.torritor.fx.sdk.core.listener;

public interface FxSplashListener {
}
