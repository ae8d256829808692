/*
 * Holds one AR entry's name, its url and its image url, all fixed at construction.
 */
package com.smart.street.bean;

public class ArBean {
    private String name;
    private String url;
    private String imageUrl;

    public ArBean(String name, String url, String imageUrl) {
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
