// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): the login result, 0 for signed in.
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
