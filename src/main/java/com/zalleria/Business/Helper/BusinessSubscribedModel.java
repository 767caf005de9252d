/*
 * Mutable bean with four string properties, each read and written only through its getter and
 * setter pair, with no checks on the values.
 */
package com.zalleria.Business.Helper;

public class BusinessSubscribedModel {
    /**
     * Fields start as empty strings rather than null, so getters return "" until a setter runs.
     */
    private String BusinessId = "";
    private String CustomerId = "";
    private String BusinessTitle = "";

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    /**
     * Declared after its accessors, which still compile because field order within a class doesn't
     * matter.
     */
    private String CategoryName = "";

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String businessId) {
        BusinessId = businessId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getBusinessTitle() {
        return BusinessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        BusinessTitle = businessTitle;
    }
}
