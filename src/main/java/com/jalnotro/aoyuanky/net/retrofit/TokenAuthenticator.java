package com.jalnotro.aoyuanky.net.retrofit;

import android.util.Log;

import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.common.widget.dialog.LoginDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * OkHttp calls authenticate when a response has status 401.
 */
public class TokenAuthenticator implements Authenticator {
    private BaseResponse response;
    //当返回401的时候
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // peekBody reads a copy of the body, so the 401 response passed on keeps its body. An
        // empty body parses to null and a body that is no JSON object counts as none.
        try {
            this.response = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), BaseResponse.class);
        } catch (JsonParseException e) {
            this.response = null;
        }
        Log.d("Responsetoken", new Gson().toJson(this.response));
        System.out.println("ResponsetokenTOKEN:" + this.response);
        if (this.response != null && this.response.getError_code() == 10009) {
            LoginDialog.getInstance(MYApplication.getInstance()).show();
        }
        // Returning null means no retry: OkHttp stops and passes the 401 response on.
        return null;
    }
}
