/*
 * Holds an order id, a code and the reference parts of a sipe collection, on top of BaseResult;
 * Lombok supplies accessors, both constructors and a builder covering only these fields.
 */
package com.privono.sdk.result.sipe;

import com.privono.sdk.result.BaseResult;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SipeCollectionResult extends BaseResult {
    private String orderId;

    private String code;
    /**
     * 交易凭证
     */
    private String accountReference;
    /**
     * 交易前缀
     */
    private String prefix;
    /**
     * 验证码
     */
    private String verificationDigits;
    /**
     * 账号
     */
    private String payeeId;
}
