// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): the payment result code.
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;
}
