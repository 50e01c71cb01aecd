/*
 * Generic over the row type T, so this one class reads every paged list. Gson needs the full
 * parameterized type to build the rows as T rather than as maps.
 */
package com.telsavik.oneplace.data.model.response;

import com.telsavik.oneplace.data.model.common.Pagination;

import java.util.List;

/**
 * One page of a list: {"data":[..],"pagination":{"count","current_page","per_page","total",
 * "total_pages"}}.
 */
public class PaginationResponse<T> {

    private List<T> data;
    private Pagination pagination;

    public List<T> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
