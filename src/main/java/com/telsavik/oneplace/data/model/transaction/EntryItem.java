/*
 * Holds one line of a transaction entry parsed by Gson: its debit and credit totals and the nested
 * Account it refers to.
 */
package com.telsavik.oneplace.data.model.transaction;

import com.telsavik.oneplace.data.model.accounts.Account;

import com.google.gson.annotations.SerializedName;

public class EntryItem {
    @SerializedName("id")
    Long id;
    /**
     * The field keeps the JSON key's snake_case name, so its accessors are getReconciliation_date
     * and setReconciliation_date; the date stays an unparsed String and is null when absent.
     */
    @SerializedName("reconciliation_date")
    String reconciliation_date;
    /**
     * Boxed, so a missing dr_total or cr_total key leaves null rather than 0.0.
     */
    @SerializedName("dr_total")
    Double drTotal;
    @SerializedName("cr_total")
    Double crTotal;
    @SerializedName("account")
    Account account;

    public Account getAccount() {
        return account;
    }

    public Double getCrTotal() {
        return crTotal;
    }

    public Double getDrTotal() {
        return drTotal;
    }

    public Long getId() {
        return id;
    }

    public String getReconciliation_date() {
        return reconciliation_date;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setCrTotal(Double crTotal) {
        this.crTotal = crTotal;
    }

    public void setDrTotal(Double drTotal) {
        this.drTotal = drTotal;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReconciliation_date(String reconciliation_date) {
        this.reconciliation_date = reconciliation_date;
    }
}
