/*
 * Carries the reply to an STP agent payment: order ID, message, extra data, fee, status and the
 * SPEI tracking key, on top of BaseResult's fields.
 */
package com.privono.sdk.result.stp;

import com.privono.sdk.result.BaseResult;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Because callSuper is false, the generated equals and hashCode ignore inherited BaseResult
 * fields, so results differing only there compare equal.
 */
@Data
@Builder
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class StpAgentPayResult extends BaseResult {

    /**
     * 支付订单号
     */
    private String agentpayOrderId;

    /**
     * 信息说明字段
     */
    private String transMsg;

    /**
     * 信息扩展字段
     */
    private String extra;

    /**
     * 交易费用
     */
    private Long fee;
    
    /**
     * 交易状态
     */
    private Integer status;
    
    /**
     * 由Stp返回, 用于SPEI交易唯一追踪匹配交易参考
     */
    private String claveRastreo;

}
