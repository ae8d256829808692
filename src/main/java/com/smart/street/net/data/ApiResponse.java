/*
 * Base answer of every server call: a status code and a message, with 200 meaning success.
 */
package com.smart.street.net.data;

/**
 * Common answer of the server: {"code":200,"message":"..."}. Any code other than 200 is a failure
 * whose message says why.
 */
public class ApiResponse {
    public static final int SUCCESS = 200;
    /**
     * Code that CommonCallAdapterFactory puts on failures built on the device: network errors,
     * unreadable bodies and non-2xx answers.
     */
    public static final int FAIL = -1;

    private int code;
    private String message;

    /**
     * No-argument constructor used when an answer is read from JSON.
     */
    public ApiResponse() {
    }

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ApiResponse successk() {
        return new ApiResponse(SUCCESS, "成功");
    }

    public static ApiResponse fail(String message) {
        return new ApiResponse(FAIL, message);
    }

    /**
     * Only 200 counts; -1 and every other code are failures.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "'}";
    }
}
