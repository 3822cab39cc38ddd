// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): the API that GPApiFactory hands over, with the
// observers and results of the calls the plug-in makes.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IGPApi {
    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Activity activity, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer);

    void exit(IGPExitObsv observer);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    interface IGPSDKInitObsv {
        void onInitFinish(GPSDKInitResult result);
    }

    interface IGPUploadPlayerInfoObsv {
        void onUploadFinish(GPUploadPlayerInfoResult result);
    }

    interface IGPExitObsv {
        void onExitFinish(GPExitResult result);
    }

    class GPSDKInitResult {
        public int mInitErrCode;
    }

    class GPUploadPlayerInfoResult {
        public int mResultCode;
    }

    class GPExitResult {
        public int mResultCode;
    }
}
