/*
 * Holds one line item of an order's details: the merchant company, the item's category,
 * classification and sub-classification names, its name and unit, and its quantity and amount.
 * Every value is kept as a string, with the numbers left unparsed, and is fixed once the object is
 * built.
 */
package com.velvozo.distributor.models;

public class OrderDetailsItemModel {

    private String MerchantCompany;
    private String ItemCategoryName;
    private String ItemClassificationName;
    private String ItemSubClassificationName;
    private String ItemName;
    private String ItemUnitName;
    private String ItemQty;
    private String ItemAmount;


    /**
     * All eight arguments are strings taken by position, so the compiler cannot catch a swapped
     * pair, for example itemQty and itemAmount; keep callers in this order.
     */
    public OrderDetailsItemModel(String merchantCompany, String itemCategoryName, String itemClassificationName, String itemSubClassificationName, String itemName, String itemUnitName, String itemQty, String itemAmount) {
        MerchantCompany = merchantCompany;
        ItemCategoryName = itemCategoryName;
        ItemClassificationName = itemClassificationName;
        ItemSubClassificationName = itemSubClassificationName;
        ItemName = itemName;
        ItemUnitName = itemUnitName;
        ItemQty = itemQty;
        ItemAmount = itemAmount;
    }

    public String getMerchantCompany() {
        return MerchantCompany;
    }

    public String getItemCategoryName() {
        return ItemCategoryName;
    }

    public String getItemClassificationName() {
        return ItemClassificationName;
    }

    public String getItemSubClassificationName() {
        return ItemSubClassificationName;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getItemUnitName() {
        return ItemUnitName;
    }

    public String getItemQty() {
        return ItemQty;
    }

    public String getItemAmount() {
        return ItemAmount;
    }
}
