/*
 * Registers a single SipeApi bean for Spring, built from four required properties: sipe.mchId,
 * sipe.key, sipe.payUrl and sipe.queryUrl.
 */
package com.privono.sdk.config;

import com.privono.sdk.SipeApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class SipeAutoConfigure{

    @Autowired
    private Environment env;


    @Bean
    public SipeApi sipeApi(){
        SipePayConfig sipePayConfig = new SipePayConfig();
        // getRequiredProperty throws if a property is absent, and Long.valueOf throws
        // NumberFormatException for a non-numeric mchId, so startup fails fast.
        sipePayConfig.setMchId(Long.valueOf(env.getRequiredProperty("sipe.mchId")));
        sipePayConfig.setKey(env.getRequiredProperty("sipe.key"));
        sipePayConfig.setPayUrl(env.getRequiredProperty("sipe.payUrl"));
        sipePayConfig.setQueryUrl(env.getRequiredProperty("sipe.queryUrl"));
        return new SipeApi(sipePayConfig);
    }


}
