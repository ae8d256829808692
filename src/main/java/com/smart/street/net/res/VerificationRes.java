package com.smart.street.net.res;

/**
 * {"phone"}: the number the code was sent to.
 */
public class VerificationRes {
    /**
     * Gson fills this field, but no getter exposes it.
     */
    private String phone;

}
