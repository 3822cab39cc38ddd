// Stand-in for the fx SDK core, the host that loads this plug-in: the kinds of role report.
package com.torritor.fx.sdk.core.entity;

public enum Report {
    CREATE_ROLE, ENTER_GAME, UPGRADE_LEVEL
}
