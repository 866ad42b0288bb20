package com.privono.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 signature: the entries in ascending key order, without sign and without null or empty
 * values, joined as k=v with &amp;, then &amp;key= and the merchant key; upper-case hex.
 */
public class SecretUtils {

    public static String sign(Map<String, Object> map, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            Object value = entry.getValue();
            if ("sign".equals(entry.getKey()) || value == null || value.toString().isEmpty()) {
                continue;
            }
            text.append(entry.getKey()).append('=').append(value).append('&');
        }
        text.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verify(Map<String, Object> map, String key) {
        return sign(map, key).equals(map.get("sign"));
    }
}
