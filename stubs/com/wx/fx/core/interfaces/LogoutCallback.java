// Stand-in for the publisher's game SDK (a sign-in service): told when the account signs out.
package com.wx.fx.core.interfaces;

public interface LogoutCallback {
    void logout();
}
