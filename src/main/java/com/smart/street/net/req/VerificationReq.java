/*
 * Asks the server to send a verification code to this phone number.
 */
package com.smart.street.net.req;

public class VerificationReq {
    private String phone;

    public VerificationReq(String phone) {
        this.phone = phone;
    }

}
