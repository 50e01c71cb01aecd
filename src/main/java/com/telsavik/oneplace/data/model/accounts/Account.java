/*
 * Holds one ledger account as Gson reads it from the server's JSON and as the account form fills
 * it before sending. The audit fields come from BaseModel, and the group and state are nested
 * objects with their own id and name. The read-only balance_cr and balance_dr pair feeds
 * calculateBalance for display, while balance and balanceType are the pair the form sets.
 */
package com.telsavik.oneplace.data.model.accounts;

import com.telsavik.oneplace.data.model.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A ledger account. The server sends the opening balance as balance_cr or balance_dr; the form
 * sends it back as balance with balance_type "Cr" or "Dr".
 */
public class Account extends BaseModel {

    private Long id;
    private String name;
    @SerializedName("account_group")
    private AccountGroup accountGroup;
    @SerializedName("gst_no")
    private String gstNo;
    @SerializedName("phone_no")
    private String phoneNo;
    private String email;
    /**
     * "1" for a bank or cash account, "0" otherwise.
     */
    private String type;
    private Long reconciliation;
    @SerializedName("balance_type")
    private String balanceType;
    /**
     * Only the setter fills this and balanceType; nothing in this class derives them from
     * balanceCr or balanceDr.
     */
    private Double balance;
    /**
     * This class has no setter for either side, so balanceCr and balanceDr are filled only from
     * the JSON.
     */
    @SerializedName("balance_cr")
    private Double balanceCr;
    @SerializedName("balance_dr")
    private Double balanceDr;
    @SerializedName("billing_address")
    private String billingAddress;
    private State state;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * The opening balance with its side, e.g. "500.0 Cr"; the credit side wins when it is above
     * zero.
     */
    public String calculateBalance() {
        // A credit of zero or below falls through to the debit side, e.g. balanceCr 0.0 and
        // balanceDr 250.0 give "250.0 Dr".
        if (balanceCr != null && balanceCr > 0) {
            return balanceCr + " Cr";
        }
        // A missing debit prints as 0.0, so an account with neither side set shows "0.0 Dr". The
        // number uses Double's default string form, so 1500.5 prints as "1500.5" but 12500000.0
        // prints as "1.25E7".
        return (balanceDr == null ? 0.0 : balanceDr) + " Dr";
    }

    public AccountGroup getAccountGroup() {
        return accountGroup;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getBalanceCr() {
        return balanceCr;
    }

    public Double getBalanceDr() {
        return balanceDr;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public String getGstNo() {
        return gstNo;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public Long getReconciliation() {
        return reconciliation;
    }

    public State getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAccountGroup(AccountGroup accountGroup) {
        this.accountGroup = accountGroup;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setReconciliation(Long reconciliation) {
        this.reconciliation = reconciliation;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
