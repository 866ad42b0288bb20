/*
 * Binds each payment channel to the tmId header sent with its requests and to the classes its
 * collection and agentpay replies are parsed into.
 */
package com.privono.sdk.enums;

import com.privono.sdk.result.oxxo.OxxoCollectionResult;
import com.privono.sdk.result.sipe.SipeCollectionResult;
import com.privono.sdk.result.stp.StpAgentPayResult;
import com.privono.sdk.result.stp.StpCollectionResult;

import lombok.Getter;

@Getter
public enum Channel {

    STP("stp_mx",StpCollectionResult.class,StpAgentPayResult.class),

    /**
     * Only STP has an agentpay result class; OXXO and SIPE carry null there.
     */
    OXXO("oxxo_mx",OxxoCollectionResult.class,null),

    SIPE("sipe_mx",SipeCollectionResult.class,null);

    private String tmId;

    private Class collectionResultClass;
    private Class agentResultClass;


    Channel(String tmId, Class collectionResultClass, Class agentResultClass) {
        this.tmId = tmId;
        this.collectionResultClass = collectionResultClass;
        this.agentResultClass = agentResultClass;
    }
}
