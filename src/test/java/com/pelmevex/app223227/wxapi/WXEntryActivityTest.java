/*
 * Drives WXEntryActivity under Robolectric with WeChat SDK responses, against a StandInServer on
 * loopback. In setUp the test points the login helper at the server, runs AsyncTasks inline,
 * captures sign-in results and share reports, and stores plat_type 3 and a share-points URL for
 * user 7. The sign-in tests put a SendAuth.Resp into the intent extras. The share tests call
 * onResp on an activity started without extras. Each test gets a new server, which tearDown stops.
 */
package com.pelmevex.app223227.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.mobcent.share.model.SharePointsModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private StandInServer server;
    private PlatformLoginInfoModel login;
    private final StringBuilder shares = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        PlatformLoginHelper.weChatApiUrl = server.url() + "sns/";
        // Running AsyncTask work on the calling thread lets the HTTP calls finish before the
        // assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Captures the model the activity hands over; login stays null if the callback is never
        // called.
        PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(model -> login = model);
        // Each report appends "platType:isSucc ", so the order of several calls can be checked,
        // e.g. "3:false 3:false ".
        LowestManager.getInstance().setConfig((platType, isSucc) -> shares.append(platType + ":" + isSucc + " "));
        RuntimeEnvironment.getApplication().getSharedPreferences("mc_share", 0).edit().putInt("plat_type", 3).apply();
        ShareWeChatHelper.sharePointsModel = new SharePointsModel();
        // The server adds one point to the userId in this query, which gives {7=1} after one
        // share.
        ShareWeChatHelper.sharePointsModel.setUrl(server.url() + "forum/share_points?userId=7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null state leaves the intent without extras, so the activity gets no sign-in response.
     */
    private static WXEntryActivity start(String state, int errCode, String code) {
        Intent intent = new Intent();
        if (state != null) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.state = state;
            resp.errCode = errCode;
            resp.code = code;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            intent.putExtras(extras);
        }
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        // Advances the main looper clock by two seconds and runs any work posted up to then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void signInHandsStandInOpenidToListener() {
        assertTrue(start("wechat_login", BaseResp.ErrCode.ERR_OK, "c1").isFinishing());
        // The server builds the openid as appid + "." + code, so the prefix is the appid the
        // activity sent, joined with code c1.
        assertEquals("wx0000000000000000.c1 true login", login.getOpenid() + " " + login.isValidation() + " " + login.getAction());
    }

    @Test
    public void signInFailuresFinishWithoutListener() {
        assertTrue(start(null, 0, null).isFinishing());
        assertTrue(start("share", BaseResp.ErrCode.ERR_OK, "c1").isFinishing());
        assertTrue(start("wechat_login", BaseResp.ErrCode.ERR_AUTH_DENIED, "c1").isFinishing());
        assertEquals("WeChat authorization failed", ShadowToast.getTextOfLatestToast());
        // An empty code makes the server answer with an error object that has no openid.
        assertTrue(start("wechat_login", BaseResp.ErrCode.ERR_OK, "").isFinishing());
        assertEquals("WeChat login failed", ShadowToast.getTextOfLatestToast());
        // None of the four failing starts may reach the listener.
        assertNull(login);
    }

    @Test
    public void shareReportsResultAndCreditsPoint() {
        // A freshly built Resp, with no errCode set, must be reported as a successful share on
        // plat_type 3.
        start(null, 0, null).onResp(new SendMessageToWX.Resp());
        assertEquals("3:true ", shares.toString());
        assertEquals("{7=1}", server.points.toString());
    }

    @Test
    public void shareFailuresReportFalseAndCreditNothing() {
        BaseResp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        start(null, 0, null).onResp(cancelled);
        // A null response is also reported as a failed share.
        start(null, 0, null).onResp(null);
        assertEquals("3:false 3:false ", shares.toString());
        // Neither failure may request the share-points URL.
        assertTrue(server.points.isEmpty());
    }
}
