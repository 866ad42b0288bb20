/*
 * Payout request: amount, receiving account, payee name and notify URL on top of BaseParam's
 * fields. The builder sets only these four, so mchOrderNo and the rest need setters, and equals
 * ignores them.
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
 * 代付请求参数
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class StpAgentPayParam extends BaseParam {

    private Long amount;

    /**
     * 收款账户
     */
    private String clabe;

    /**
     * 收款人姓名
     */
    private String name;

    private String notifyUrl;
}
