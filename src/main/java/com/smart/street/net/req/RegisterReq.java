package com.smart.street.net.req;

/**
 * isVerification "1" asks the server to check verifyCode, the code sent to the username (a phone
 * number).
 */
public class RegisterReq {
    private String username;
    private String password;
    private String isVerification;
    private String verifyCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    /**
     * Left null when no check is asked; Gson omits null fields by default.
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
