/*
 * Holds the paging block of a list response as Gson reads it; no value is derived or checked here,
 * so each getter returns exactly what the server sent.
 */
package com.telsavik.oneplace.data.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagination {

    /**
     * All five counters are boxed Long, so any key missing from the JSON yields null, and unboxing
     * that into a long throws NullPointerException.
     */
    @Expose
    private Long count;
    @SerializedName("current_page")
    private Long currentPage;
    @SerializedName("per_page")
    private Long perPage;
    @Expose
    private Long total;
    @SerializedName("total_pages")
    private Long totalPages;

    public Long getCount() {
        return count;
    }

    public Long getCurrentPage() {
        return currentPage;
    }

    public Long getPerPage() {
        return perPage;
    }

    public Long getTotal() {
        return total;
    }

    public Long getTotalPages() {
        return totalPages;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setCurrentPage(Long currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(Long perPage) {
        this.perPage = perPage;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setTotalPages(Long totalPages) {
        this.totalPages = totalPages;
    }
}
