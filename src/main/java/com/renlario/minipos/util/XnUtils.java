/*
 * Stores protocol fields in a string-keyed map as byte arrays and reads them back as bytes, single
 * bytes or strings, joins field arrays in list order into one array, and renders bytes as hex
 * text. Values must go in through these putters, because every getter casts what is stored to
 * byte[].
 */
package com.renlario.minipos.util;

import java.util.List;
import java.util.Map;

/**
 * 协议数据map的存取：每个值都以字节数组存放
 */
public class XnUtils {

    public static void putByte(Map<String, Object> map, String key, byte value) {
        map.put(key, new byte[]{value});
    }

    public static void putBytes(Map<String, Object> map, String key, byte[] value) {
        map.put(key, value);
    }

    public static void putString(Map<String, Object> map, String key, String value) {
        // Encodes with the platform default charset, which getString also uses to decode, so text
        // round-trips on one JVM; a null value throws.
        map.put(key, value.getBytes());
    }

    /**
     * 没有该值时返回0
     */
    public static byte getByte(Map<String, Object> map, String key) {
        byte[] value = getBytes(map, key);
        // An empty array and a missing key both give 0, so a stored 0 looks the same as no value.
        return (value == null || value.length == 0) ? 0 : value[0];
    }

    /**
     * 没有该值时返回null
     */
    public static byte[] getBytes(Map<String, Object> map, String key) {
        // A stored value of another type makes this cast throw ClassCastException.
        return (byte[]) map.get(key);
    }

    public static String getString(Map<String, Object> map, String key) {
        byte[] value = getBytes(map, key);
        return value == null ? null : new String(value);
    }

    /**
     * 按顺序拼接各字段
     */
    public static byte[] streamCopy(List<byte[]> list) {
        // First pass sums the lengths to size the result exactly; e.g. {01 02} and {03} give 3
        // bytes, then the second pass copies each at the running offset 0 and 2.
        int len = 0;
        for (byte[] item : list) {
            len += item.length;
        }
        byte[] data = new byte[len];
        int pos = 0;
        for (byte[] item : list) {
            System.arraycopy(item, 0, data, pos, item.length);
            pos += item.length;
        }
        return data;
    }

    /**
     * 前len个字节的十六进制文本，如 0x01 0x25 得 "0125"
     */
    public static String bytes2Hex(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF makes a negative byte such as -1 print as FF rather than
            // sign-extended; len must not exceed data.length.
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 日志用：字节间以空格分开
     */
    public static String printHex(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X ", data[i] & 0xFF));
        }
        // Trim drops the space left after the last byte.
        return sb.toString().trim();
    }
}
