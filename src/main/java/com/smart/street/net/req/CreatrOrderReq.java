/*
 * Request body for creating an order: quantity, which product and its price, and how it is paid.
 */
package com.smart.street.net.req;

public class CreatrOrderReq {
    private int quantity;
    private String productId;
    private String productName;
    /**
     * A double, the same type as ProductRes.ListBean's price, so a listed price can be passed in
     * unchanged.
     */
    private double productPrice;
    private String paymentType;
    private String paymentMethod;

    public CreatrOrderReq(int quantity, String productId, String productName, double productPrice, String paymentType, String paymentMethod) {
        this.quantity = quantity;
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.paymentType = paymentType;
        this.paymentMethod = paymentMethod;
    }
}
