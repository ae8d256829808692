/*
 * Current state of one order, used to learn whether it has been paid.
 */
package com.smart.street.net.res;

/**
 * {"order":{"id","status"}}: status 1 待支付, 2 已支付, 3 已退款, 4 已关闭.
 */
public class OrderStatus {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        /**
         * A missing status reads as 0, which matches none of the codes listed above.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
