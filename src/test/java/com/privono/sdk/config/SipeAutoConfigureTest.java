/*
 * Starts a minimal Spring Boot context with auto-configuration and sipe.* properties. It checks
 * that the context yields a SipeApi bean that works against a local GatewayStub, and that startup
 * fails when sipe.key is not given.
 */
package com.privono.sdk.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privono.sdk.SipeApi;
import com.privono.sdk.enums.Channel;
import com.privono.sdk.param.BaseParam;
import com.privono.sdk.param.stp.StpCollectionParam;
import com.privono.sdk.result.query.QueryBalanceResult;
import com.privono.stub.GatewayStub;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class SipeAutoConfigureTest {

    @EnableAutoConfiguration
    static class App {
    }

    /**
     * WebApplicationType.NONE keeps Boot from starting a web server, and each string is a
     * key=value property for this run only.
     */
    static ConfigurableApplicationContext run(String... properties) {
        return new SpringApplicationBuilder(App.class).web(WebApplicationType.NONE).properties(properties).run();
    }

    @Test
    void bootGivesWorkingSipeApi() throws IOException {
        GatewayStub gateway = new GatewayStub(0, 1001L, "test-key", 10000L);
        try (ConfigurableApplicationContext context = run("sipe.mchId=1001", "sipe.key=test-key",
                "sipe.payUrl=" + gateway.url(), "sipe.queryUrl=" + gateway.url())) {
            SipeApi api = context.getBean(SipeApi.class);
            StpCollectionParam param = StpCollectionParam.builder().amount(500L).build();
            param.setMchOrderNo("C1");
            api.collection(Channel.STP, param);
            QueryBalanceResult result = api.queryBalance(Channel.STP, new BaseParam());
            // No payout was made, so the balance stays at its starting 10000, while the 500
            // collection shows in unBalance.
            assertEquals(10000L, result.getBalance());
            assertEquals(500L, result.getUnBalance());
        } finally {
            gateway.stop();
        }
    }

    @Test
    void startFailsWithoutKey() {
        // The test expects bean creation to fail before any request is sent, with the deepest
        // cause naming sipe.key, so the port 1 URLs are never used.
        BeanCreationException e = assertThrows(BeanCreationException.class,
                () -> run("sipe.mchId=1001", "sipe.payUrl=http://127.0.0.1:1", "sipe.queryUrl=http://127.0.0.1:1"));
        assertTrue(e.getMostSpecificCause().getMessage().contains("sipe.key"));
    }
}
