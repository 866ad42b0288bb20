/*
 * Returns order details as one string, plus a Boolean flag named single.
 */
package com.privono.sdk.result.query;

import com.privono.sdk.result.BaseResult;
import lombok.Data;

@Data
public class QueryOrderResult extends BaseResult {
    private String orderInfo;

    private Boolean single;
}
