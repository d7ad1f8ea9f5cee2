/*
 * Mutable holder for one sign-in result: an openid, a validation flag and an action string.
 * PlatformLoginHelper fills only the openid. The test expects validation true and action "login"
 * after a successful sign-in.
 */
package com.mobcent.share.model;

public class PlatformLoginInfoModel {

    private String openid;
    private boolean validation;
    private String action;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public boolean isValidation() {
        return validation;
    }

    public void setValidation(boolean validation) {
        this.validation = validation;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
