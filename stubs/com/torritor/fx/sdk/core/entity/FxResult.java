// Stand-in for the fx SDK core, the host that loads this plug-in: how a call ended.
package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS, FAILURE
}
