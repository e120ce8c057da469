package com.cyretor.security_guard_android.entity.params;

/**
 * Request body for a paged list. type and status are boxed and stay null unless set, so Gson leaves them out and the server reads no filter.
 */
public class PageParams extends BaseParams {

    /**
     * Pages count from 1, with ten rows each. Left unset, the first page is asked for.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String keyword;
    private Integer type;
    private Integer status;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Passing null again removes the filter.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
