// Stand-in for the fx SDK core, the host that loads this plug-in: how a payment ended.
package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS, FAILURE, CANCEL
}
