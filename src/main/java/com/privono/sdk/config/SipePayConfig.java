package com.privono.sdk.config;

import lombok.Data;

/**
 * payUrl serves agentpay and collection. queryUrl serves the three query calls. key both signs
 * requests and verifies responses.
 */
@Data
public class SipePayConfig {

    /**
     * 商户号 必传
     */
    private Long mchId;

    /**
     * 秘钥 必传
     */
    private String key;

    /**
     * 请求网关 必传
     */
    private String payUrl;

    /**
     * 查询网关 必传
     */
    private String queryUrl;


}
