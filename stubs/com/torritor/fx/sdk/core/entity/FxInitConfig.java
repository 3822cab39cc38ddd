// Stand-in for the fx SDK core, the host that loads this plug-in: the settings it hands to init (the plug-in reads none).
package com.torritor.fx.sdk.core.entity;

public class FxInitConfig {
}
