/*
 * Supplies Device2 with certificate text by deriving an asset name from the package, so package
 * com.cocos.game gives com.cocos.game.cert.pem, and reading that asset through
 * base().loadPemFromAssetFile.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Application;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import site.leojay.yw.utils.mdid2.Device2;

/**
 * Hands the device-id service the text of the asset "&lt;packageName&gt;.cert.pem", or "" when it is missing.
 */
public class DeviceCertContent implements Device2.CertContentInvoke {
    private final UtilFactory utilFactory;

    public DeviceCertContent(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public String certContent() {
        Application application = utilFactory.application();
        return utilFactory.base().loadPemFromAssetFile(application, application.getPackageName() + ".cert.pem");
    }
}
