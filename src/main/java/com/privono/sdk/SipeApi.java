/*
 * Sends signed JSON requests to a payment gateway and turns verified replies into result objects.
 * Each public method formats its endpoint from the configured pay or query base URL and passes it
 * to getResult. getResult stamps the caller's param with merchant id, nonce and signature, posts
 * it with the channel's tmId header, and maps the reply onto the requested class. It does this
 * only when resCode is SUCCESS and the reply's signature verifies with the same key; otherwise it
 * throws SipeException. The HTTP client is static, so every SipeApi instance shares its connection
 * pool.
 */
package com.privono.sdk;

import com.alibaba.fastjson.JSONObject;
import com.privono.sdk.config.SipePayConfig;
import com.privono.sdk.enums.Channel;
import com.privono.sdk.ex.SipeException;
import com.privono.sdk.param.BaseParam;
import com.privono.sdk.result.query.QueryBalanceResult;
import com.privono.sdk.result.query.QueryOrderResult;
import com.privono.sdk.util.AssertUtils;
import com.privono.sdk.util.SecretUtils;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Slf4j
public class SipeApi{

    private final static OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    private final SipePayConfig sipePayConfig;

    /**
     * Each %s is filled with a base URL, so a payUrl of "gw" gives "gw/unified/agentpay/apply".
     */
    private final static String AGENTPAY_SUFFIX = "%s/unified/agentpay/apply";

    private final static String COLLECTION_SUFFIX = "%s/unified/collection/create";

    private final static String QUERY_COLLECTION_SUFFIX = "%s/query/pay_order";

    private final static String QUERY_AGENTPAY_SUFFIX = "%s/query/agentpay_order";

    private final static String QUERY_BALANCE_SUFFIX = "%s/query/balance";

    public SipeApi(SipePayConfig sipePayConfig) {
        this.sipePayConfig = sipePayConfig;
    }

    /**
     * 代付交易申请接口
     * @param channel
     * @param param agentpay param
     * @return T
     * @throws IOException
     */
    public <T> T agentpay(Channel channel,BaseParam param) throws IOException {
        String url = String.format(AGENTPAY_SUFFIX, sipePayConfig.getPayUrl());
        // OXXO and SIPE have no agentpay result class. For them the null class is rejected before
        // the request is sent.
        return getResult(channel, param, url,channel.getAgentResultClass());
    }

    /**
     * 代收交易申请接口
     * @param channel
     * @param param collection param
     * @return T
     * @throws IOException
     */
    public <T> T collection(Channel channel,BaseParam param) throws IOException {
        String url = String.format(COLLECTION_SUFFIX, sipePayConfig.getPayUrl());

        return getResult(channel, param, url,channel.getCollectionResultClass());

    }

    /**
     * 代收订单查询接口
     * @param channel
     * @param param
     * @return QueryOrderResult
     * @throws IOException
     */
    public QueryOrderResult queryCollection(Channel channel,BaseParam param) throws IOException {
        // Query endpoints use queryUrl, while agentpay and collection use payUrl.
        String url = String.format(QUERY_COLLECTION_SUFFIX, sipePayConfig.getQueryUrl());
        return getResult(channel, param, url,QueryOrderResult.class);
    }

    /**
     * 代付订单查询接口
     * @param channel
     * @param param
     * @return QueryOrderResult
     * @throws IOException
     */
    public QueryOrderResult queryAgentpay(Channel channel,BaseParam param) throws IOException {
        String url = String.format(QUERY_AGENTPAY_SUFFIX, sipePayConfig.getQueryUrl());

        return getResult(channel, param, url,QueryOrderResult.class);

    }

    /**
     * 商户余额查询接口
     *
     * @param channel
     * @param param
     * @return QueryBalanceResult
     * @throws IOException
     */
    public QueryBalanceResult queryBalance(Channel channel, BaseParam param) throws IOException {
        String url = String.format(QUERY_BALANCE_SUFFIX, sipePayConfig.getQueryUrl());

        return getResult(channel, param, url,QueryBalanceResult.class);

    }




    /**
     * T is inferred at the call site and the result is cast unchecked, so clazz must match what
     * the caller assigns to. Otherwise a ClassCastException surfaces in the caller.
     */
    private <T> T getResult(Channel channel,BaseParam param,String url,Class clazz) throws IOException {
        AssertUtils.assertNotNull(clazz, "class must not be null");
        // The caller's param object is modified in place and returned, so reusing it overwrites
        // its earlier nonce and sign.
        BaseParam baseParam =  assembleParam(param);
        log.info("request:{}", JSONObject.toJSONString(baseParam,true));
        String response = post(baseParam, channel.getTmId(),url);
        JSONObject retMap = JSONObject.parseObject(response);
        log.info("response:{}",JSONObject.toJSONString(retMap,true));
        // verify is skipped unless resCode is SUCCESS. A SUCCESS reply whose signature fails also
        // takes the throw branch, carrying whatever errCode and errDes it has.
        if("SUCCESS".equals(retMap.getString("resCode")) && SecretUtils.verify(retMap,sipePayConfig.getKey())){
            // The raw response string is parsed a second time, this time into the requested class.
            return (T) JSONObject.parseObject(response,clazz);
        }else {
            throw new SipeException(retMap.getInteger("errCode"), retMap.getString("errDes"));
        }
    }



    private BaseParam assembleParam(BaseParam param){
        AssertUtils.assertNotNull(param, "param must not be null");
        param.setMchId(sipePayConfig.getMchId());
        // The nonce is the current time in milliseconds, so two calls in the same millisecond send
        // the same nonce.
        param.setNonceStr(System.currentTimeMillis() + "");
        // mchId and nonce are set before toMap is taken, so the signature is computed over a map
        // built after they are in place.
        String reqSign = SecretUtils.sign(param.toMap(), sipePayConfig.getKey());
        param.setSign(reqSign);
        return param;
    }

    private String post(BaseParam param,String tmId,String url) throws IOException {
        log.debug("url:{}", url);
        RequestBody requestBody =  RequestBody.create(JSON, param.toJsonString());
        Request request = new Request.Builder()
                .header("tmId", tmId)
                .url(url)
                .post(requestBody)
                .build();
        // execute blocks the calling thread until the reply arrives; network failures surface as
        // IOException.
        Response response = OK_HTTP_CLIENT.newCall(request).execute();
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and closes it.
            String body = response.body().string();
            log.debug("response:{}", body);
            return body;
        } else {
            // A non-2xx status becomes an IOException; the response is closed unread so that its
            // connection goes back to the shared pool.
            response.close();
            throw new IOException("Unexpected code " + response);
        }

    }





}
