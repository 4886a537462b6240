package com.jalnotro.aoyuanky.bean.Response;

/**
 * The fields every reply carries. /kyapp replies succeed with code 1 and put their text in
 * message; /applet replies succeed with error_code 10000 and put it in msg.
 */
public class BaseResponse {
    private int code;
    private int error_code;
    private String message;
    private String msg;

    public int getCode() {
        return code;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", error_code=" + error_code + ", message='" + message
                + "', msg='" + msg + "'}";
    }
}
