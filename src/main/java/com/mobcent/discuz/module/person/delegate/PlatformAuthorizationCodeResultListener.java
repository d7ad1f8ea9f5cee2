/*
 * Process-wide holder for one callback that receives a PlatformLoginInfoModel after a platform
 * sign-in. The test registers a lambda here in setUp and then checks what it captured.
 */
package com.mobcent.discuz.module.person.delegate;

import com.mobcent.share.model.PlatformLoginInfoModel;

public class PlatformAuthorizationCodeResultListener {

    public interface OnPlarformAuthorizationCodeResultListener {
        void onPlatformAuthorizationCodeResult(PlatformLoginInfoModel loginInfoModel);
    }

    private static final PlatformAuthorizationCodeResultListener INSTANCE = new PlatformAuthorizationCodeResultListener();
    /**
     * Null until set; a second set replaces the first, so only one callback is held at a time.
     */
    private OnPlarformAuthorizationCodeResultListener listener;

    public static PlatformAuthorizationCodeResultListener getInstance() {
        return INSTANCE;
    }

    public OnPlarformAuthorizationCodeResultListener getOnPlarformAuthorizationCodeResultListener() {
        return listener;
    }

    public void setOnPlarformAuthorizationCodeResultListener(OnPlarformAuthorizationCodeResultListener l) {
        listener = l;
    }
}
