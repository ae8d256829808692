/*
 * Products offered for purchase, each with an id, name, description and price.
 */
package com.smart.street.net.res;

import java.util.List;

/**
 * {"list":[{"id","productName","productDesc","price"}]}.
 */
public class ProductRes {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String productName;
        private String productDesc;
        /**
         * A double, the same type as CreatrOrderReq's productPrice, so a listed product's id, name
         * and price can be passed into an order request.
         */
        private double price;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public double getPrice() {
            return price;
        }
    }
}
