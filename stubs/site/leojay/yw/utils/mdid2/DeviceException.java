// Stand-in for the device-id (MDID) service: why no OAID could be had.
package site.leojay.yw.utils.mdid2;

public class DeviceException extends Exception {
    public enum ErrorType {
        MDID_2_0_0_NOT_CERT_GET_INSTANCE, MDID_2_0_0_NOT_CERT_CONTENT_EMPTY, MDID_2_0_0_DEVICE_NOT_SUPPORT
    }

    private final ErrorType errorType;

    public DeviceException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
