// Stand-in for the device-id (MDID) service, a device service not rebuilt here. An empty cert content
// throws MDID_2_0_0_NOT_CERT_CONTENT_EMPTY; otherwise the OAID this stand-in device was given
// (setDeviceOaid) answers, or MDID_2_0_0_DEVICE_NOT_SUPPORT is thrown.
package site.leojay.yw.utils.mdid2;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

public class Device2 {
    private static String deviceOaid;
    private CertContentInvoke certContentInvoke;

    public interface CertContentInvoke {
        String certContent();
    }

    public interface OaidCallback {
        void invoke(String oaid);
    }

    public static void setDeviceOaid(String oaid) {
        deviceOaid = oaid;
    }

    public void setCertContentInvoke(CertContentInvoke invoke) {
        certContentInvoke = invoke;
    }

    public void init(Application application) {
        Log.d("mdid2", "init " + application.getPackageName());
    }

    public void getOaid(Application application, OaidCallback callback) throws DeviceException {
        if (certContentInvoke == null || TextUtils.isEmpty(certContentInvoke.certContent())) {
            throw new DeviceException(DeviceException.ErrorType.MDID_2_0_0_NOT_CERT_CONTENT_EMPTY, "cert content is empty");
        }
        if (deviceOaid == null) {
            throw new DeviceException(DeviceException.ErrorType.MDID_2_0_0_DEVICE_NOT_SUPPORT, "device does not support OAID");
        }
        callback.invoke(deviceOaid);
    }
}
