/*
 * Exchanges a WeChat authorization code for an openid by fetching the oauth2/access_token address
 * under weChatApiUrl and parsing the whole JSON reply. The new model is both returned and kept in
 * the public loginInfoModel field. On any exception the method returns null and leaves that field
 * unchanged.
 */
package com.mobcent.share.helper;

import android.content.Context;

import com.mobcent.share.model.PlatformLoginInfoModel;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class PlatformLoginHelper {

    /** Base address of WeChat's sign-in API; the tests point it at the stand-in. */
    public static String weChatApiUrl = "https://api.weixin.qq.com/sns/";

    private static final PlatformLoginHelper INSTANCE = new PlatformLoginHelper();
    public PlatformLoginInfoModel loginInfoModel;

    public static PlatformLoginHelper getInstance() {
        return INSTANCE;
    }

    public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId,
                    String appSecret) {
        String url = weChatApiUrl + "oauth2/access_token?appid=" + appId + "&secret=" + appSecret
                        + "&code=" + code + "&grant_type=authorization_code";
        // try-with-resources closes the Scanner, and with it the connection stream, even when
        // parsing throws.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            PlatformLoginInfoModel model = new PlatformLoginInfoModel();
            // The "\\A" delimiter makes next() return the whole stream; an empty body throws
            // NoSuchElementException and yields null. A reply without "openid", such as an error
            // reply, gives an empty openid rather than null.
            model.setOpenid(new JSONObject(in.useDelimiter("\\A").next()).optString("openid"));
            loginInfoModel = model;
            return model;
        } catch (Exception e) {
            return null;
        }
    }
}
