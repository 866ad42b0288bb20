/*
 * Carries an account balance and its uncleared amount as Long values, with Lombok accessors.
 */
package com.privono.sdk.result.query;

import com.privono.sdk.result.BaseResult;
import lombok.Data;

@Data
public class QueryBalanceResult extends BaseResult {
    /**
     * 余额
     */
    private Long balance;
    /**
     * 未清
     */
    private Long unBalance;

}
