/*
 * Represents one packing line of an invoice by adding a Packing to the price and tax fields of
 * InvoicePriceItem. Two lines count as equal when their packings share a packing id, so
 * collections find or remove a line by packing. to wraps a Packing in a new line whose price
 * fields all start null.
 */
package com.telsavik.oneplace.data.model.invoice;

import com.telsavik.oneplace.data.model.packing.Packing;

import com.google.gson.annotations.SerializedName;

public class InvoicePackingDetail extends InvoicePriceItem {

    @SerializedName("packing")
    Packing packing;

    public static InvoicePackingDetail to(Packing packing) {
        InvoicePackingDetail invoicePackingDetail = new InvoicePackingDetail();
        invoicePackingDetail.setPacking(packing);
        return invoicePackingDetail;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InvoicePackingDetail) {
            // Needs a non-null Packing and packing id on both sides, since a null there throws
            // NullPointerException.
            return ((InvoicePackingDetail) obj).getPacking().getPackingId().equals(getPacking().getPackingId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        Packing p = getPacking();
        // A missing packing or id hashes to 0, so all such lines land in one hash bucket.
        if (p == null || p.getPackingId() == null) {
            return 0;
        }
        return p.getPackingId().hashCode();
    }

    public Packing getPacking() {
        return packing;
    }

    public void setPacking(Packing packing) {
        this.packing = packing;
    }
}
