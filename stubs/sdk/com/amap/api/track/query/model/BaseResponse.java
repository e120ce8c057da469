package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's query responses (not served): success or the error's code and message. */
public class BaseResponse {

    public static final int SUCCESS = 10000;

    private final int errorCode;
    private final String errorMsg;

    BaseResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
