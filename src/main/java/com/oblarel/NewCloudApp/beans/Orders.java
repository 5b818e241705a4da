/*
 * Holds one order as three parts: an OrderEntity with header values, an expressState string, and a
 * list of OrderDesItemsEntity lines. Every member is a plain field with a setter and getter that
 * store and return the value unchanged. No method checks, converts or derives anything, so values
 * appear exactly as the caller or a deserializer put them. Fields keep Java defaults (0, 0.0,
 * false, null) until set. Both nested classes are static, so they can be built without an Orders
 * instance and attached afterwards.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * Nothing ties the header's totalPrice to the lines' totalPrice values; a caller wanting a sum
 * must add them itself.
 */
public class Orders {

    /**
     * order is null until setOrder is called, so getOrder can return null and callers must check
     * before reading its fields.
     */
    private OrderEntity order;
    /**
     * Kept as free text; no set of allowed values is enforced here.
     */
    private String expressState;
    /**
     * Holds whatever list reference is passed in, which may be null or empty.
     */
    private List<OrderDesItemsEntity> orderDesItems;

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    /**
     * Stores the caller's list itself, not a copy, so later adds or removes on that list show
     * through getOrderDesItems.
     */
    public void setOrderDesItems(List<OrderDesItemsEntity> orderDesItems) {
        this.orderDesItems = orderDesItems;
    }

    public OrderEntity getOrder() {
        return order;
    }

    /**
     * Returns the stored list directly; changes made through it alter this object's lines.
     */
    public List<OrderDesItemsEntity> getOrderDesItems() {
        return orderDesItems;
    }

    public void setExpressState(String expressState) {
        this.expressState = expressState;
    }

    public String getExpressState() {
        return expressState;
    }

    /**
     * Flat record of order header values. Fields typed Object accept any value, such as a String,
     * a number or null, and hand it back uncast, so readers must check the runtime type before
     * use.
     */
    public static class OrderEntity {

        /**
         * Numeric fields are primitives and read as 0 when never set, which can't be told apart
         * from an explicit 0.
         */
        private int userSn;
        private int modifiedBy;
        private String contact;
        private int moneyType;
        private String taxNo;
        /**
         * createdBy is Object while modifiedBy is int, so the two can't be compared without a cast
         * or conversion.
         */
        private Object createdBy;
        private Object contractStatus;
        private int payType;
        private int orderSn;
        private String contactAddress;
        private Object bankName;
        private Object invoiceStatus;
        private Object note;
        private String contactPhone;
        private Object invoiceApplyType;
        private int channel;
        /**
         * payStatus1 and payStatus2 are separate ints; nothing here relates one to the other.
         */
        private int payStatus2;
        private int payStatus1;
        private Object bankAccount;
        private String invoiceTo;
        private Object tempSn;
        private Object orderDes;
        private Object orderName;
        /**
         * Stored as a double, so a value like 0.1 + 0.2 is held as 0.30000000000000004 and
         * rounding for display is left to the caller.
         */
        private double totalPrice;
        private Object contractApplyDate;
        /**
         * Dates are kept as Strings with no parsing, so their format is whatever was supplied; the
         * Object-typed apply dates may hold a different type entirely.
         */
        private String receivedDate;
        private String createdDate;
        private String modifiedDate;
        /**
         * orderNo is a String and orderSn an int; both are stored independently and nothing checks
         * they match.
         */
        private String orderNo;
        private Object contractApplier;
        private Object invoiceApplyDate;
        private Object invoiceApplier;

        public void setUserSn(int userSn) {
            this.userSn = userSn;
        }

        public void setModifiedBy(int modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setMoneyType(int moneyType) {
            this.moneyType = moneyType;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        /**
         * Accepts any object, including null, with no type check.
         */
        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public void setContractStatus(Object contractStatus) {
            this.contractStatus = contractStatus;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setOrderSn(int orderSn) {
            this.orderSn = orderSn;
        }

        public void setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
        }

        public void setBankName(Object bankName) {
            this.bankName = bankName;
        }

        public void setInvoiceStatus(Object invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setInvoiceApplyType(Object invoiceApplyType) {
            this.invoiceApplyType = invoiceApplyType;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setPayStatus2(int payStatus2) {
            this.payStatus2 = payStatus2;
        }

        public void setPayStatus1(int payStatus1) {
            this.payStatus1 = payStatus1;
        }

        public void setBankAccount(Object bankAccount) {
            this.bankAccount = bankAccount;
        }

        public void setInvoiceTo(String invoiceTo) {
            this.invoiceTo = invoiceTo;
        }

        public void setTempSn(Object tempSn) {
            this.tempSn = tempSn;
        }

        public void setOrderDes(Object orderDes) {
            this.orderDes = orderDes;
        }

        public void setOrderName(Object orderName) {
            this.orderName = orderName;
        }

        /**
         * No check on sign or scale; a negative total is stored as given.
         */
        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setContractApplyDate(Object contractApplyDate) {
            this.contractApplyDate = contractApplyDate;
        }

        public void setReceivedDate(String receivedDate) {
            this.receivedDate = receivedDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setContractApplier(Object contractApplier) {
            this.contractApplier = contractApplier;
        }

        public void setInvoiceApplyDate(Object invoiceApplyDate) {
            this.invoiceApplyDate = invoiceApplyDate;
        }

        public void setInvoiceApplier(Object invoiceApplier) {
            this.invoiceApplier = invoiceApplier;
        }

        public int getUserSn() {
            return userSn;
        }

        public int getModifiedBy() {
            return modifiedBy;
        }

        public String getContact() {
            return contact;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public String getTaxNo() {
            return taxNo;
        }

        /**
         * Returns the raw Object; casting it to the wrong type fails at run time with
         * ClassCastException.
         */
        public Object getCreatedBy() {
            return createdBy;
        }

        public Object getContractStatus() {
            return contractStatus;
        }

        public int getPayType() {
            return payType;
        }

        public int getOrderSn() {
            return orderSn;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public Object getBankName() {
            return bankName;
        }

        public Object getInvoiceStatus() {
            return invoiceStatus;
        }

        public Object getNote() {
            return note;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public Object getInvoiceApplyType() {
            return invoiceApplyType;
        }

        public int getChannel() {
            return channel;
        }

        public int getPayStatus2() {
            return payStatus2;
        }

        public int getPayStatus1() {
            return payStatus1;
        }

        public Object getBankAccount() {
            return bankAccount;
        }

        public String getInvoiceTo() {
            return invoiceTo;
        }

        public Object getTempSn() {
            return tempSn;
        }

        public Object getOrderDes() {
            return orderDes;
        }

        public Object getOrderName() {
            return orderName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public Object getContractApplyDate() {
            return contractApplyDate;
        }

        public String getReceivedDate() {
            return receivedDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Object getContractApplier() {
            return contractApplier;
        }

        public Object getInvoiceApplyDate() {
            return invoiceApplyDate;
        }

        public Object getInvoiceApplier() {
            return invoiceApplier;
        }
    }

    /**
     * One line of an order. amount and totalPrice are stored independently; nothing computes one
     * from the other or from a unit price.
     */
    public static class OrderDesItemsEntity {

        private String prodNameDesc;
        private String startedTime;
        private String diskEndTime;
        /**
         * Held as a String, so any numeric use needs parsing by the caller.
         */
        private String videoPercent;
        private int prodSubType;
        /**
         * smallPic and bigPic are plain strings with no validation.
         */
        private String smallPic;
        private String bigPic;
        private int prodId;
        private double totalPrice;
        private String prodName;
        /**
         * diskSpace is Object, unlike the other line fields, so its runtime type depends on what
         * was set.
         */
        private Object diskSpace;
        private int amount;
        private int prodType;
        private String prodKind;
        /**
         * An int rather than a boolean, so any value, not just 0 or 1, can be stored.
         */
        private int expressNeeded;
        /**
         * Defaults to 0 and is reached through getNum4 and setNum4 like the other fields.
         */
        private int num4;


        public void setProdType(int prodType) {
            this.prodType = prodType;
        }

        public void setProdSubType(int prodSubType) {
            this.prodSubType = prodSubType;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public void setProdNameDesc(String prodNameDesc) {
            this.prodNameDesc = prodNameDesc;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setVideoPercent(String videoPercent) {
            this.videoPercent = videoPercent;
        }

        public void setStartedTime(String startedTime) {
            this.startedTime = startedTime;
        }

        public void setDiskEndTime(String diskEndTime) {
            this.diskEndTime = diskEndTime;
        }

        public void setDiskSpace(Object diskSpace) {
            this.diskSpace = diskSpace;
        }

        public int getProdType() {
            return prodType;
        }

        public int getProdSubType() {
            return prodSubType;
        }

        public int getProdId() {
            return prodId;
        }

        public String getProdName() {
            return prodName;
        }

        public String getProdNameDesc() {
            return prodNameDesc;
        }

        public int getAmount() {
            return amount;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public String getBigPic() {
            return bigPic;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getVideoPercent() {
            return videoPercent;
        }

        public String getStartedTime() {
            return startedTime;
        }

        public String getDiskEndTime() {
            return diskEndTime;
        }

        public Object getDiskSpace() {
            return diskSpace;
        }

        /**
         * These accessors sit apart from the rest but behave the same way: plain store and return.
         */
        public void setProdKind(String prodKind) {
            this.prodKind = prodKind;
        }

        public void setExpressNeeded(int expressNeeded) {
            this.expressNeeded = expressNeeded;
        }

        public String getProdKind() {
            return prodKind;
        }

        public int getNum4() {
            return num4;
        }

        public void setNum4(int num4) {
            this.num4 = num4;
        }

        public int getExpressNeeded() {
            return expressNeeded;
        }
    }
}
