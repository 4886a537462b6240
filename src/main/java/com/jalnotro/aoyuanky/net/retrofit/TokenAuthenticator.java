package com.jalnotro.aoyuanky.net.retrofit;

import android.util.Log;

import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.common.widget.dialog.LoginDialog;
import com.google.gson.Gson;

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
        // string() reads the whole body and closes it; a body can be read only once.
        this.response = new Gson().fromJson(response.body().string(), BaseResponse.class);
        Log.d("Responsetoken", new Gson().toJson(this.response));
        System.out.println("ResponsetokenTOKEN:" + this.response.toString());
        if (this.response.getError_code() == 10009) {
            LoginDialog.getInstance(MYApplication.getInstance()).show();
        }
        // Returning null means no retry: OkHttp stops and passes the 401 response on.
        return null;
    }
}
