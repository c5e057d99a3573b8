/*
 * Checks Constant's request helpers on small maps keyed by field number: getMacData and
 * getMacDatabyString hash the values, and getUrl builds the query.
 */
package com.elnolor.com.utils;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The ISO request rules: the MAC over the fields and the URL built from them. */
public class ConstantTest {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero bytes, so %032X pads the result back to 32 uppercase hex
        // digits.
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void macIsMd5OfValuesInFieldOrderWithKeyAndSkipsField64() throws Exception {
        // The fields go into a HashMap out of order. The expected hash joins the values by field
        // number 0, 3, 11 and 42, then appends the key.
        Map<Integer, String> map = new HashMap<>();
        map.put(42, "M1");
        map.put(3, "190932");
        map.put(11, "x");
        map.put(0, "0700");
        String mac = Constant.getMacData(map);
        assertEquals(md5("0700" + "190932" + "x" + "M1" + Constant.MAC_KEY), mac);
        map.put(64, mac);
        assertEquals(mac, Constant.getMacData(map));

        // In string order "11" would come before "3" and change the hash, so getting the same MAC
        // shows numeric ordering.
        Map<String, String> byString = new HashMap<>();
        for (Map.Entry<Integer, String> e : map.entrySet()) byString.put(String.valueOf(e.getKey()), e.getValue());
        assertEquals(mac, Constant.getMacDatabyString(byString));
    }

    @Test
    public void urlListsFieldsInNumericOrderEncodedWithMacLast() {
        Map<Integer, String> map = new HashMap<>();
        map.put(11, "a b");
        map.put(3, "390021");
        map.put(0, "0700");
        // The fields come out as 0, 3, 11, 64, and the space is encoded as "+".
        map.put(64, "MAC");
        assertEquals("https://gateway.example:6442/posp-proxy/request.app?0=0700&3=390021&11=a+b&64=MAC",
                Constant.getUrl(map));
    }
}
