// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): answers buy.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
