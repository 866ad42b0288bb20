package com.privono.sdk.param;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import lombok.Data;

/**
 * 请求参数基类. toJsonString() is the request body and toMap() holds the same fields, so what is
 * signed is what is sent.
 */
@Data
public class BaseParam {

    /**
     * 商户号
     */
    private Long mchId;

    /**
     * 随机串
     */
    private String nonceStr;

    /**
     * 签名
     */
    private String sign;

    /**
     * 商户订单号
     */
    private String mchOrderNo;

    public String toJsonString() {
        return JSONObject.toJSONString(this);
    }

    public Map<String, Object> toMap() {
        return JSONObject.parseObject(toJsonString());
    }
}
