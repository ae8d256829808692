package com.smart.street.net.res;

/**
 * {"orderVo":{"id","productId","productName","totalAmount","status","paymentData"}}; paymentData is
 * the Alipay order string, or for WeChat the JSON of a WxPayAppOrderResult.
 */
public class CreateOrderRes {
    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public static class OrderVoBean {
        private String id;
        private String productName;
        /**
         * Stays raw text here; the WeChat form must still be parsed before use, e.g. into
         * WxPayAppOrderResult.
         */
        private String paymentData;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getPaymentData() {
            return paymentData;
        }
    }
}
