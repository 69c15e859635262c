/*
 * Receives WeChat SDK callbacks through handleIntent. Any request, failed response or non-login
 * response just closes the screen. A successful login response sends its code to the server
 * through SdkApiClient.wxLogin. On success the user is stored and two local broadcasts go out
 * before the screen closes; on failure the message is shown as a toast.
 */
package com.aldenex.wifimaster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.device.base.common.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApiClient;
import com.to.base.network2.UserResponse;

import app.config.util.SdkSession;
import app.core.user.UserInfoManager;

/**
 * WeChat's answer to the login request: its code logs the user in through the server, then the
 * login page closes (action_wx_login) and the withdraw pages reload the user.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent hands the launch intent to onReq or onResp on this object.
        WXAPIFactory.createWXAPI(this, SdkSession.wxAppId, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response goes further. A cancel, denial or other response
        // type ends the screen with nothing else done.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        SdkApiClient.wxLogin(((SendAuth.Resp) resp).code, new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // When the data does not parse, the stored user is left as it was, but the
                // broadcasts still go out.
                UserResponse user = UserResponse.parse(data);
                if (user != null) {
                    UserInfoManager.getInstance().setUserInfo(user);
                }
                // "action_wx_login" goes first and "action_refresh_user_ino" second. Receivers
                // must match these exact strings.
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(WXEntryActivity.this);
                manager.sendBroadcast(new Intent("action_wx_login"));
                manager.sendBroadcast(new Intent("action_refresh_user_ino"));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
                finish();
            }
        });
    }
}
