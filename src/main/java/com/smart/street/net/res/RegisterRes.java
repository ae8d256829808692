package com.smart.street.net.res;

/**
 * {"id","username"} of the new user.
 */
public class RegisterRes {
    /**
     * Gson fills these fields, but no getter exposes them.
     */
    private long id;
    private String username;

}
