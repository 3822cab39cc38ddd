// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): the role uploaded with its report type.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mServerId;
    public String mServerName;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mGameLevel;
}
