/*
 * Receives WeChat SDK callbacks for both sign-in and sharing. Each incoming intent, at creation or
 * later, is first given to the SDK, which calls onReq or onResp, and is then parsed again by
 * handleIntent as a sign-in answer. Only an answer with state "wechat_login" and an OK code starts
 * a background task that exchanges the code for account details through PlatformLoginHelper. On
 * success the helper's shared login model is flagged for login and handed to the registered
 * authorization listener one second later, after which the activity closes. Share answers are
 * reported by onResp to the LowestManager config and may start a points task.
 */
package com.pelmevex.app223227.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.mobcent.discuz.activity.constant.FinalConstant;
import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.action.GetSharePointTask;
import com.mobcent.share.db.ShareSharedPreferencesDB;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.mobcent.utils.DZProgressDialogUtils;
import com.mobcent.utils.DZResource;
import com.mobcent.utils.DZToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*********************************************************
 * @description : 微信登录绑定
 *********************************************************
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, FinalConstant {

    /**
     * Built in onCreate and reused by onNewIntent, so onCreate must run before any new intent
     * arrives.
     */
    private IWXAPI mWxApi;
    /**
     * onResp reads the platform type of the last share from this store.
     */
    private ShareSharedPreferencesDB db;
    private Activity                 activity;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must be called before any content is set; this activity sets no content view of its own.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        db = ShareSharedPreferencesDB.getInstance(this);
        String WeChatAppId = DZResource.getInstance(activity).getString("mc_wechat_appid");
        // The third argument turns off the SDK's signature check.
        mWxApi = WXAPIFactory.createWXAPI(this, WeChatAppId, false);
        mWxApi.registerApp(WeChatAppId);
        // The SDK dispatches to onReq or onResp; handleIntent below then reads the same extras, so
        // every intent passes through both paths.
        mWxApi.handleIntent(getIntent(), this);
        handleIntent(getIntent());
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so that later getIntent calls return it and not the launch
        // intent.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
        handleIntent(intent);
    }

    @SuppressLint("ShowToast") private void handleIntent(Intent intent) {
        // A launch with no extras has nothing to parse, so the activity simply closes.
        if (null == intent || null == intent.getExtras()) {
            finish();
            return;
        }
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        if (null == resp) {
            finish();
            return;
        }
        // A share result carries no matching state, so it closes here after onResp has already
        // handled it.
        if (!"wechat_login".equals(resp.state)) {
            finish();
            return;
        }
        // Only ERR_OK carries a usable code; a cancel or denial shows the error toast instead.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            new RequstWeChatInfoTask(activity, resp.code)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            DZToastUtils.toastByResName(getApplicationContext(),
                    "mc_forum_user_wechat_authorization_error");
            finish();
        }
    }

    /**
     * Runs the code exchange off the main thread and keeps a progress dialog up while the request
     * is running.
     */
    private class RequstWeChatInfoTask extends AsyncTask<Void, Void, PlatformLoginInfoModel> {

        private String  code;
        private Context context;
        private DZResource resource;

        public RequstWeChatInfoTask(Context context, String code) {
            this.code = code;
            this.resource = DZResource.getInstance(context);
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DZProgressDialogUtils.showProgressDialog(context,
                    "mc_forum_user_wechat_authorization", this);
        }

        @Override
        protected PlatformLoginInfoModel doInBackground(Void... params) {
            // The app id and secret come from resources. A null result or a model with an empty
            // openid is treated as failure in onPostExecute.
            return PlatformLoginHelper
                            .getInstance()
                            .requestWeChatInfo(context, code,
                                    resource.getString("mc_wechat_appid"),
                                    resource.getString("mc_wechat_appsecret"));
        }

        @Override
        protected void onPostExecute(PlatformLoginInfoModel loginInfoModel) {
            super.onPostExecute(loginInfoModel);
            DZProgressDialogUtils.hideProgressDialog();
            if (loginInfoModel != null && !TextUtils.isEmpty(loginInfoModel.getOpenid())) {
                // The Handler is created in onPostExecute, so the runnable runs on the main thread
                // after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The helper's shared singleton model is updated and forwarded, not the
                        // loginInfoModel argument.
                        PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
                        PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");
                        PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener
                                        listener = PlatformAuthorizationCodeResultListener
                                                        .getInstance()
                                                        .getOnPlarformAuthorizationCodeResultListener();
                        // With no listener registered, the result is dropped, but the activity
                        // still closes.
                        if (listener != null) {
                            listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper
                                            .getInstance().loginInfoModel);
                        }
                        finish();
                    }
                }, 1000);
            } else {
                DZToastUtils.toast(context,
                        resource.getString("mc_forum_other_platform_wechat_login_fail"));
                finish();
            }
        }

    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override public void onReq(BaseReq baseReq) {
    }

    /**
     * A null response or any error code counts as failure. The points task runs only on success
     * and only when a share points model is set. A sign-in answer is left to handleIntent.
     */
    @Override public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            return;
        }
        boolean isSucc = false;
        if (baseResp != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                isSucc = true;
            }
        }
        // With no config set, the share result is not reported, but the points step below still
        // runs.
        if (LowestManager.getInstance().getConfig() != null) {
            LowestManager.getInstance().getConfig()
                            .onJsShareResult(db.getPlatType(), isSucc);
        }
        // sharePointsModel is a static field on ShareWeChatHelper, so the points task uses
        // whatever model the last share left there.
        if (isSucc && ShareWeChatHelper.sharePointsModel != null) {
            new GetSharePointTask(ShareWeChatHelper.sharePointsModel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
