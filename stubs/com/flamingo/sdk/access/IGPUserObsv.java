// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): answers login.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
