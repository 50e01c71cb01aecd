/*
 * Holds one row of account statement data parsed by Gson, with every key named explicitly through
 * @SerializedName. Identifiers, dates and the month are kept as Strings and the amounts as boxed
 * Doubles, so nothing is parsed or summed here and absent keys stay null.
 */
package com.telsavik.oneplace.data.model.reports.statement;

import com.google.gson.annotations.SerializedName;

public class StatementData {

@SerializedName("account_group")
private String accountGroup;
/**
 * Kept as String because Gson turns a JSON number into its text, so an account_id of 42 is read as
 * "42"; comparing it with a Long id needs a conversion.
 */
@SerializedName("account_id")
private String accountId;
@SerializedName("cr_total")
private Double crTotal;
@SerializedName("dr_total")
private Double drTotal;
@SerializedName("entry_id")
private String entryId;
/**
 * The JSON key here is "entrytype" with no underscore, and the value is a plain String rather than
 * a nested object.
 */
@SerializedName("entrytype")
private String entryType;
@SerializedName("group_id")
private String groupId;
@SerializedName("invoice_ref_id")
private String invoiceRefId;
@SerializedName("month")
private String month;
@SerializedName("name")
private String name;
/**
 * The opening balance is split into credit and debit sides, and either side is null when its key
 * is absent. Code that nets them, for example 100.0 minus 40.0 giving 60.0, must handle null
 * before unboxing.
 */
@SerializedName("op_balance_cr")
private Double opBalanceCr;
@SerializedName("op_balance_dr")
private Double opBalanceDr;
@SerializedName("tr_date")
private String trDate;

public String getAccountGroup() {
return accountGroup;
}

public String getAccountId() {
return accountId;
}

public Double getCrTotal() {
return crTotal;
}

public Double getDrTotal() {
return drTotal;
}

public String getEntryId() {
return entryId;
}

public String getEntryType() {
return entryType;
}

public String getGroupId() {
return groupId;
}

public String getInvoiceRefId() {
return invoiceRefId;
}

public String getMonth() {
return month;
}

public String getName() {
return name;
}

public Double getOpBalanceCr() {
return opBalanceCr;
}

public Double getOpBalanceDr() {
return opBalanceDr;
}

public String getTrDate() {
return trDate;
}

public void setAccountGroup(String accountGroup) {
this.accountGroup = accountGroup;
}

public void setAccountId(String accountId) {
this.accountId = accountId;
}

public void setCrTotal(Double crTotal) {
this.crTotal = crTotal;
}

public void setDrTotal(Double drTotal) {
this.drTotal = drTotal;
}

public void setEntryId(String entryId) {
this.entryId = entryId;
}

public void setEntryType(String entryType) {
this.entryType = entryType;
}

public void setGroupId(String groupId) {
this.groupId = groupId;
}

public void setInvoiceRefId(String invoiceRefId) {
this.invoiceRefId = invoiceRefId;
}

public void setMonth(String month) {
this.month = month;
}

public void setName(String name) {
this.name = name;
}

public void setOpBalanceCr(Double opBalanceCr) {
this.opBalanceCr = opBalanceCr;
}

public void setOpBalanceDr(Double opBalanceDr) {
this.opBalanceDr = opBalanceDr;
}

public void setTrDate(String trDate) {
this.trDate = trDate;
}

}
