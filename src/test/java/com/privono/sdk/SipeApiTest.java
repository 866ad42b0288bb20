/*
 * Runs SipeApi against a GatewayStub started fresh for each test, with merchant 1001, key test-key
 * and a balance of 10000, so no order or balance carries from one test to the next. Helpers build
 * the config and the order params. Each test sends real HTTP requests and then checks one of three
 * things: the typed result, the state the gateway stored, or the exception class for a refused,
 * unsent or failed call.
 */
package com.privono.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.privono.sdk.config.SipePayConfig;
import com.privono.sdk.enums.Channel;
import com.privono.sdk.ex.SipeException;
import com.privono.sdk.param.BaseParam;
import com.privono.sdk.param.stp.StpAgentPayParam;
import com.privono.sdk.param.stp.StpCollectionParam;
import com.privono.sdk.result.oxxo.OxxoCollectionResult;
import com.privono.sdk.result.query.QueryBalanceResult;
import com.privono.sdk.result.query.QueryOrderResult;
import com.privono.sdk.result.sipe.SipeCollectionResult;
import com.privono.sdk.result.stp.StpAgentPayResult;
import com.privono.sdk.result.stp.StpCollectionResult;
import com.privono.stub.GatewayStub;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SipeApiTest {

    private GatewayStub gateway;
    private SipeApi api;

    @BeforeEach
    void start() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads the one chosen.
        gateway = new GatewayStub(0, 1001L, "test-key", 10000L);
        api = api("test-key", gateway.url());
    }

    @AfterEach
    void stop() {
        gateway.stop();
    }

    /**
     * The same URL serves as payUrl and queryUrl because the gateway routes by request path alone.
     */
    static SipeApi api(String key, String url) {
        SipePayConfig config = new SipePayConfig();
        config.setMchId(1001L);
        config.setKey(key);
        config.setPayUrl(url);
        config.setQueryUrl(url);
        return new SipeApi(config);
    }

    /**
     * mchOrderNo is set after building because the Lombok builders of the subclasses cover only
     * their own fields.
     */
    static <T extends BaseParam> T order(T param, String mchOrderNo) {
        param.setMchOrderNo(mchOrderNo);
        return param;
    }

    static StpCollectionParam collection(String mchOrderNo, long amount) {
        return order(StpCollectionParam.builder().amount(amount).single(true).notifyUrl("http://localhost/n").build(), mchOrderNo);
    }

    static StpAgentPayParam agentpay(String mchOrderNo, long amount) {
        return order(StpAgentPayParam.builder().amount(amount).clabe("646180000000000001").name("Ana").build(), mchOrderNo);
    }

    @Test
    void collectionAnswersEachChannelsResult() throws IOException {
        StpCollectionResult stp = api.collection(Channel.STP, collection("C1", 500));
        // The gateway formats the clabe as 646180 plus a 12-digit sequence number, 18 digits in
        // all.
        assertTrue(stp.getClabe().matches("\\d{18}"));
        OxxoCollectionResult oxxo = api.collection(Channel.OXXO, collection("C2", 300));
        assertTrue(oxxo.getReference().startsWith("OX"));
        SipeCollectionResult sipe = api.collection(Channel.SIPE, collection("C3", 200));
        assertTrue(sipe.getOrderId().startsWith("SP"));
    }

    @Test
    void stpAgentpayAnswersOrderId() throws IOException {
        StpAgentPayResult result = api.agentpay(Channel.STP, agentpay("A1", 700));
        assertTrue(result.getAgentpayOrderId().startsWith("AP"));
    }

    @Test
    void queryCollectionAnswersStoredOrder() throws IOException {
        api.collection(Channel.STP, collection("C1", 500));
        QueryOrderResult result = api.queryCollection(Channel.STP, order(new BaseParam(), "C1"));
        // The gateway stores the whole request body as orderInfo, so the amount sent comes back
        // inside it.
        assertEquals(500L, JSONObject.parseObject(result.getOrderInfo()).getLongValue("amount"));
        assertEquals(true, result.getSingle());
    }

    @Test
    void queryAgentpayAnswersStoredOrder() throws IOException {
        api.agentpay(Channel.STP, agentpay("A1", 700));
        QueryOrderResult result = api.queryAgentpay(Channel.STP, order(new BaseParam(), "A1"));
        assertEquals("Ana", JSONObject.parseObject(result.getOrderInfo()).getString("name"));
    }

    @Test
    void balanceShowsPayoutsAndCollections() throws IOException {
        api.collection(Channel.STP, collection("C1", 500));
        api.agentpay(Channel.STP, agentpay("A1", 700));
        QueryBalanceResult result = api.queryBalance(Channel.STP, new BaseParam());
        // The starting balance of 10000 less the 700 payout gives 9300, while the 500 collection
        // only raises unBalance.
        assertEquals(9300L, result.getBalance());
        assertEquals(500L, result.getUnBalance());
    }

    @Test
    void unknownOrderGivesGatewayError() {
        // No order named none was created, so the gateway answers FAIL with errCode 3001.
        SipeException e = assertThrows(SipeException.class, () -> api.queryCollection(Channel.STP, order(new BaseParam(), "none")));
        assertEquals(3001, e.getErrCode());
    }

    @Test
    void wrongKeyIsRefused() {
        SipeApi other = api("wrong-key", gateway.url());
        // A request signed with wrong-key fails the gateway's sign check and comes back as FAIL
        // with errCode 1001, which the test expects as a SipeException.
        assertThrows(SipeException.class, () -> other.queryBalance(Channel.STP, new BaseParam()));
    }

    @Test
    void agentpayWithoutResultClassIsNotSent() {
        // The test expects agentpay on OXXO to be refused with IllegalArgumentException. The query
        // for A2 that follows gets FAIL, which shows no order reached the gateway.
        assertThrows(IllegalArgumentException.class, () -> api.agentpay(Channel.OXXO, agentpay("A2", 100)));
        assertThrows(SipeException.class, () -> api.queryAgentpay(Channel.STP, order(new BaseParam(), "A2")));
    }

    @Test
    void non2xxStatusGivesIOException() throws ReflectiveOperationException {
        // Appending /missing makes every path unknown to the gateway, which then answers 404 with
        // a plain-text body.
        SipeApi other = api("test-key", gateway.url() + "/missing");
        assertThrows(IOException.class, () -> other.queryBalance(Channel.STP, new BaseParam()));
        // The shared static client is read by reflection. The assertion expects every pooled
        // connection to be idle, which means the body of the 404 answer was released and not left
        // holding its connection.
        Field client = SipeApi.class.getDeclaredField("OK_HTTP_CLIENT");
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(null)).connectionPool();
        assertEquals(pool.connectionCount(), pool.idleConnectionCount(), "a failed answer keeps its connection");
    }
}
