// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): told of account events on the SDK's side.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
