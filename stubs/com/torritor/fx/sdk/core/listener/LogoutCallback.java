// Stand-in for the fx SDK core, the host that loads this plug-in: told when the account signs out.
package com.torritor.fx.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
