/*
 * Credentials sent to log in: the user name and its password.
 */
package com.smart.street.net.req;

public class LoginReq {
    private String username;
    private String password;

    public LoginReq(String username, String password) {
        this.username = username;
        this.password = password;
    }

}
