/*
 * Checks SecretUtils against small hand-built maps. A correct sign verifies, while a change of
 * key, a changed value or a missing sign does not, and the sign entry, null values and empty
 * values do not affect the result.
 */
package com.privono.sdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SecretUtilsTest {

    private static Map<String, Object> signed() {
        Map<String, Object> map = new HashMap<>();
        map.put("mchId", 1001L);
        map.put("amount", 500);
        map.put("mchOrderNo", "A1");
        // The signed text here is amount=500&mchId=1001&mchOrderNo=A1&key=k, with keys in
        // ascending order; sign is added only after signing.
        map.put("sign", SecretUtils.sign(map, "k"));
        return map;
    }

    @Test
    void signedMapVerifiesAndChangedOrUnsignedDoesNot() {
        Map<String, Object> map = signed();
        assertTrue(SecretUtils.verify(map, "k"));
        assertFalse(SecretUtils.verify(map, "other"));
        map.put("amount", 501);
        assertFalse(SecretUtils.verify(map, "k"));
        map.put("amount", 500);
        map.remove("sign");
        // With sign removed, map.get gives null, which never equals the computed hex string.
        assertFalse(SecretUtils.verify(map, "k"));
    }

    @Test
    void staleSignAndNullOrEmptyValuesAreLeftOut() {
        Map<String, Object> map = signed();
        String sign = (String) map.get("sign");
        map.put("sign", "STALE");
        map.put("notifyUrl", "");
        map.put("extra", null);
        // HashMap accepts the null value, and sign() skips it, the empty notifyUrl and the stale
        // sign, so the result matches the first signature.
        assertEquals(sign, SecretUtils.sign(map, "k"));
    }
}
