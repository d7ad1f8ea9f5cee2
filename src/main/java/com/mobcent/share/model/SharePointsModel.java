/*
 * Carries the URL that GetSharePointTask requests to credit points.
 */
package com.mobcent.share.model;

public class SharePointsModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
