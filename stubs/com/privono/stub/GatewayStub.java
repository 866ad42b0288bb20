/*
 * Stand-in for the payment gateway, for tests and tries on this machine: it is not the real gateway.
 * It keeps its orders and balance in memory and computes every answer from the signed requests.
 */
package com.privono.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privono.sdk.util.SecretUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GatewayStub {

    private final long mchId;
    private final String key;
    private long balance;
    private long unBalance;
    private int seq;
    private final Map<String, JSONObject> collections = new HashMap<>();
    private final Map<String, JSONObject> agentpays = new HashMap<>();
    private final HttpServer server;

    public GatewayStub(int port, long mchId, String key, long balance) throws IOException {
        this.mchId = mchId;
        this.key = key;
        this.balance = balance;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject req = JSON.parseObject(exchange.getRequestBody(), JSONObject.class);
        JSONObject res = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("tmId"), req);
        byte[] body = (res == null ? "not found" : res.toJSONString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(res == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, String tmId, JSONObject req) {
        if (req == null || !Long.valueOf(mchId).equals(req.getLong("mchId")) || !SecretUtils.verify(req, key)) {
            return fail(1001, "unknown merchant or bad sign");
        }
        String orderNo = req.getString("mchOrderNo");
        JSONObject res = new JSONObject();
        seq++;
        switch (path) {
            case "/unified/collection/create":
                if ("stp_mx".equals(tmId)) {
                    res.put("clabe", String.format("646180%012d", seq));
                } else if ("oxxo_mx".equals(tmId)) {
                    res.put("reference", String.format("OX%08d", seq));
                    res.put("storeName", "oxxo");
                } else if ("sipe_mx".equals(tmId)) {
                    res.put("orderId", "SP" + seq);
                    res.put("accountReference", String.format("%010d", seq));
                } else {
                    return fail(1002, "unknown channel " + tmId);
                }
                collections.put(orderNo, req);
                unBalance += req.getLongValue("amount");
                break;
            case "/unified/agentpay/apply":
                long amount = req.getLongValue("amount");
                if (amount > balance) {
                    return fail(2001, "balance too low");
                }
                balance -= amount;
                agentpays.put(orderNo, req);
                res.put("agentpayOrderId", "AP" + seq);
                res.put("status", 1);
                break;
            case "/query/pay_order":
            case "/query/agentpay_order":
                JSONObject order = (path.startsWith("/query/agent") ? agentpays : collections).get(orderNo);
                if (order == null) {
                    return fail(3001, "no order " + orderNo);
                }
                res.put("orderInfo", order.toJSONString());
                res.put("single", order.getBoolean("single"));
                break;
            case "/query/balance":
                res.put("balance", balance);
                res.put("unBalance", unBalance);
                break;
            default:
                return null;
        }
        res.put("resCode", "SUCCESS");
        res.put("sign", SecretUtils.sign(res, key));
        return res;
    }

    private static JSONObject fail(int errCode, String errDes) {
        JSONObject res = new JSONObject();
        res.put("resCode", "FAIL");
        res.put("errCode", errCode);
        res.put("errDes", errDes);
        return res;
    }

    public static void main(String[] args) throws IOException {
        GatewayStub stub = new GatewayStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Long.parseLong(args[1]) : 1001L,
                args.length > 2 ? args[2] : "test-key",
                args.length > 3 ? Long.parseLong(args[3]) : 100000L);
        System.out.println("stand-in gateway at " + stub.url());
    }
}
