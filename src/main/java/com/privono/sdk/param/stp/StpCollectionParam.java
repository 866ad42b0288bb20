/*
 * Request body for an STP collection; SipeApi fills in the inherited merchant id, nonce and sign.
 * callSuper=false makes equals and hashCode ignore those inherited fields.
 */
package com.privono.sdk.param.stp;

import com.privono.sdk.param.BaseParam;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 代收请求参数
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class StpCollectionParam extends BaseParam {

    private Long amount;

    private Boolean single;

    private Long expireTime;

    private String notifyUrl;


}
