/*
 * ApiResponse that also carries a typed payload under data.
 */
package com.smart.street.net.data;

/**
 * Answer that carries a payload: {"code":200,"message":"...","data":{...}}.
 */
public class DataResponse<T> extends ApiResponse {

    /**
     * Stays null in any failure built by failData, so callers check isSuccess before reading it.
     */
    private T data;

    public DataResponse() {
    }

    public DataResponse(int code, String message) {
        super(code, message);
    }

    /**
     * Used by the call adapter when the declared return type is a DataResponse.
     */
    public static <T> DataResponse<T> failData(String message) {
        return new DataResponse<>(FAIL, message);
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DataResponse{code=" + getCode() + ", message='" + getMessage() + "', data=" + data + "}";
    }
}
