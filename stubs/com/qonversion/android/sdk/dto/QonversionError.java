/* Stand-in for the Qonversion SDK's error (see Qonversion). */
package com.qonversion.android.sdk.dto;

public final class QonversionError {
    private final QonversionErrorCode code;
    private final String additionalMessage;

    public QonversionError(QonversionErrorCode code, String additionalMessage) {
        this.code = code;
        this.additionalMessage = additionalMessage;
    }

    public QonversionErrorCode getCode() {
        return code;
    }

    public String getAdditionalMessage() {
        return additionalMessage;
    }

    @Override
    public String toString() {
        return "QonversionError(code=" + code + ", additionalMessage=" + additionalMessage + ")";
    }
}
