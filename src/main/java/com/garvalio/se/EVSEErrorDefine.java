package com.garvalio.se;

/**
 * An error the speech-enhancement engine reports: its code and description.
 */
public class EVSEErrorDefine {
    private final int errorCode;
    private final String errorDesc;

    public EVSEErrorDefine(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
