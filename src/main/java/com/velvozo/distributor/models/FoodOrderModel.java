/*
 * Holds one order's summary as strings: its id, number, amount, order time, status, merchant and
 * client names, and the payment mode and status. Every value is set once through the constructor
 * and is then read through getters, with no setters.
 */
package com.velvozo.distributor.models;

public class FoodOrderModel {

    private String OrderId, OrderNo, OrderAmount, OrderOn, OrderStatus, MerName, ClientName, PaymentMode, PaymentStatus;

    /**
     * Arguments are stored positionally, so callers must pass them in exactly this order; swapping
     * two adjacent strings such as paymentMode and paymentStatus compiles but silently mislabels
     * the data.
     */
    public FoodOrderModel(String orderId, String orderNo, String orderAmount, String orderOn, String orderStatus, String merName, String clientName, String paymentMode, String paymentStatus) {
        OrderId = orderId;
        OrderNo = orderNo;
        OrderAmount = orderAmount;
        OrderOn = orderOn;
        OrderStatus = orderStatus;
        MerName = merName;
        ClientName = clientName;
        PaymentMode = paymentMode;
        PaymentStatus = paymentStatus;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public String getOrderOn() {
        return OrderOn;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getMerName() {
        return MerName;
    }

    public String getClientName() {
        return ClientName;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

}
