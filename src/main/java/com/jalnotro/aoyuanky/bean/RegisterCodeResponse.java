package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//注册验证码
public class RegisterCodeResponse extends BaseResponse {
}
