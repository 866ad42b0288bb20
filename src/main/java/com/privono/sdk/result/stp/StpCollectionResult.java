/*
 * Carries the virtual account number (CLABE) returned for an STP collection, alongside
 * BaseResult's shared fields.
 */
package com.privono.sdk.result.stp;

import com.privono.sdk.result.BaseResult;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Generated equality compares only clabe, since inherited fields are excluded.
 */
@Data
@Builder
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class StpCollectionResult extends BaseResult {

    /**
     * 虚拟账户号
     */
    private String clabe;
}
