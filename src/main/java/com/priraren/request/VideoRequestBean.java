package com.priraren.request;

/**
 * The video list request: its URL (with a query string already) and paging. currentPage counts
 * the items received so far.
 */
public class VideoRequestBean {
    private String requestUrl;
    /**
     * Fixed at 10, because there is no setter.
     */
    private int pageSize = 10;
    private int currentPage;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * currentPage is an item offset, not a page number. For example, two full pages of 10 give 20.
     */
    public void increasePage(int count) {
        currentPage += count;
    }
}
