/*
 * Builds command frames for a card terminal and turns its reply frames into a key–value map that
 * is passed to a callback. createPacket writes a header with a BCD length, a two-byte code chosen
 * by the command, the XnSetting.ID byte, the payload, an ETX byte and an XOR check byte.
 * parseMessage checks the reply's size and its two status bytes, copies the body that lies between
 * the ten leading bytes and the two trailing bytes, and hands it to one handler per command. Each
 * handler writes into resultMap, a single static field that parseMessage replaces at the start of
 * every call, so the handlers only fill the map of the call that dispatched them.
 */
package com.renlario.minipos.manager;

import com.renlario.minipos.util.Logger;
import com.renlario.minipos.util.XnSetting;
import com.renlario.minipos.util.XnUtils;

import java.util.HashMap;
import java.util.Map;

/*
* 协议封装
 */

public class MessageFactory {
    private static final String TAG = "MessageFactory";

    /* 协议数据存放结果map*/
    private static Map<String, Object> resultMap;

    /**
     * 计算lrc校验值
     */
    private static byte checkLRC(byte[] buffer, int len) {
        // XOR of the first len bytes, so a len of 0 gives 0x00 and the order of the bytes does not
        // change the result.
        byte ch = 0x00;

        for (int i = 0; i < len; i++) {
            ch = (byte) (ch ^ buffer[i]);
        }
        return ch;

    }

    /**
     * 整型转BCD
     */
    public static byte Hex2BCD(int iHex) {
        // Splits a value in 0–99 into two decimal digits packed as BCD, so 14 gives i=1, j=4 and
        // 0x14; from 100 up the tens digit exceeds 9 and lands in the high nibble, so 100 gives
        // 0xA0.
        int i = iHex / 10;
        int j = iHex - i * 10;
        return (byte) (((i << 4) + j) & 0xFF);
    }

    /**
     * 封包
     * @param cmd 命令码
     * @param data 封包数据
     * @param dlen 封包数据包长度
     * @param sData 封包后的数据
     * @return 协议包实际长度，未知命令码返回-1
     */
    public static int createPacket(int cmd, byte[] data, int dlen, byte[] sData) {
        byte lrc;
        int sLen, i, j, slen1;
        byte ch1, ch2;

        sData[0] = 'X';
        sData[1] = 'N';

        // The length counts the '/' separator, the two command bytes, the ID byte and the payload;
        // for dlen 10, sLen is 14, so byte 2 is Hex2BCD(0) = 0x00 and byte 3 is Hex2BCD(14) =
        // 0x14.
        sLen = dlen + 4;
        ch1 = Hex2BCD((sLen / 100) & 0xFF);
        ch2 = Hex2BCD((sLen % 100) & 0xFF);
        sData[2] = ch1;
        sData[3] = ch2;
        sData[4] = '/';
        // Each known command maps to a fixed class and subcode pair in bytes 5 and 6; an unknown
        // cmd returns -1 after bytes 0–4 of sData have already been written.
        switch (cmd) {
            case XnSDKManager.DOWNLOAD_KEK:
                sData[5] = 0x3A;
                sData[6] = 0x21;
                break;
            case XnSDKManager.DOWNLOAD_MKEY:
                sData[5] = 0x3A;
                sData[6] = 0x22;
                break;
            case XnSDKManager.DOWNLOAD_WKEY:
                sData[5] = 0x3A;
                sData[6] = 0x23;
                break;
            case XnSDKManager.SELECT_KEY:
                sData[5] = 0x3A;
                sData[6] = 0x24;
                break;
            case XnSDKManager.INPUT_PASSWORD:
                sData[5] = 0x1A;
                sData[6] = 0x21;
                break;
            case XnSDKManager.CALC_MAC:
                sData[5] = 0x1A;
                sData[6] = 0x22;
                break;
            case XnSDKManager.MAGNETIC_OPEN:
                sData[5] = (byte) 0xD1;
                sData[6] = 0x21;
                break;
            case XnSDKManager.MAGNETIC_READ:
                sData[5] = (byte) 0xD1;
                sData[6] = 0x22;
                break;
            case XnSDKManager.SET_ICCARD_PUBKEY:
                sData[5] = 0x1C;
                sData[6] = 0x01;
                break;
            case XnSDKManager.SET_AID_PARAMS:
                sData[5] = 0x1C;
                sData[6] = 0x02;
                break;
            case XnSDKManager.SET_ICCARD_TRADE_ATTR:
                sData[5] = 0x1C;
                sData[6] = 0x03;
                break;
            case XnSDKManager.GET_ICCARD_TRADE_DATA:
                sData[5] = 0x1C;
                sData[6] = 0x04;
                break;
            case XnSDKManager.EXEC_ICCARD_STD:
                sData[5] = 0x1C;
                sData[6] = 0x05;
                break;
            case XnSDKManager.EXEC_ICCARD_SECOND_AUTHORIZATION:
                sData[5] = 0x1C;
                sData[6] = 0x06;
                break;
            case XnSDKManager.END_ICCARD_STD:
                sData[5] = 0x1C;
                sData[6] = 0x07;
                break;
            case XnSDKManager.GET_DEVINFO:
                sData[5] = (byte) 0xF1;
                sData[6] = 0x01;
                break;
            case XnSDKManager.GET_RANDOM:
                sData[5] = (byte) 0xF1;
                sData[6] = 0x02;
                break;
            case XnSDKManager.SET_MTCODE:
                sData[5] = (byte) 0xF2;
                sData[6] = 0x01;
                break;
            case XnSDKManager.GET_MTCODE:
                sData[5] = (byte) 0xF2;
                sData[6] = 0x02;
                break;
            case XnSDKManager.BEEP:
                sData[5] = 0x1D;
                sData[6] = 0x01;
                break;
            case XnSDKManager.SET_DATETIME:
                sData[5] = 0x1D;
                sData[6] = 0x04;
                break;
            case XnSDKManager.GET_DATETIME:
                sData[5] = 0x1D;
                sData[6] = 0x05;
                break;
            case XnSDKManager.RESET:
                sData[5] = 0x1D;
                sData[6] = 0x08;
                break;
            case XnSDKManager.SHUTDOWN:
                sData[5] = 0x1D;
                sData[6] = 0x0B;
                break;
            case XnSDKManager.UPDATE:
                sData[5] = 0x1D;
                sData[6] = 0x09;
                break;
            case XnSDKManager.BATTY:
                sData[5] = 0x1D;
                sData[6] = 0x10;
                break;
            case XnSDKManager.SIGN_FILE:
                sData[5] = 0x1D;
                sData[6] = 0x13;
                break;
            case XnSDKManager.PUBKEY_FILE:
                sData[5] = 0x1D;
                sData[6] = 0x14;
                break;

            default:
                return -1;
        }
        // The payload starts at offset 8, so sData must hold at least dlen + 10 bytes: eight
        // header bytes, the payload, ETX and the check byte.
        sData[7] = XnSetting.ID;
        slen1 = 8;

        // With null data nothing is copied, so ETX goes straight to offset 8.
        if (data != null) {
            for (i = 0; i < dlen; i++) {
                sData[slen1] = data[i];
                slen1++;
            }
        }
        sData[slen1] = 0x03; // ETX
        slen1++;

        // The check byte covers everything from the length bytes through ETX and leaves out 'X'
        // and 'N'; for dlen 10 that is offsets 2 to 18, which is 17 bytes.
        byte[] lrcdata = new byte[slen1 - 2];
        j = 0;
        for (i = 2; i < slen1; i++) {
            lrcdata[j] = sData[i];
            j++;
        }
        lrc = checkLRC(lrcdata, j);
        sData[slen1] = lrc;
        slen1++;
        Logger.d(TAG, "-->>createPacket : " + XnUtils.printHex(sData, slen1));
        // The returned length is dlen + 10, for example 20 when dlen is 10.
        return slen1;
    }

    /**
     * @param cmd 命令码
     */
    public static void parseMessage(int cmd, byte[] a_rcv_msg, int a_rcv_len, XnSDKManager.DataCallback callback) {
        // For magnetic card reads only the reply length is logged, not its bytes.
        Logger.i(TAG, "ParseMessage : " + (cmd == XnSDKManager.MAGNETIC_READ ? "len=" + a_rcv_len : XnUtils.printHex(a_rcv_msg, a_rcv_len)));

        // A fresh map replaces the shared field on every call, and the handlers called below write
        // into it.
        resultMap = new HashMap<String, Object>();

        // Twelve bytes is the smallest accepted reply: ten leading bytes up to and including the
        // status bytes at offsets 8 and 9, plus two trailing bytes that are never copied into the
        // body.
        if (a_rcv_msg == null || a_rcv_len < 12 || a_rcv_len > a_rcv_msg.length) {
            XnUtils.putByte(resultMap, "result", (byte) XnSDKManager.RESULT_OTHER_ERRORS);
            callback.onDataAvaiable(resultMap);
            return;
        }

        // Both status bytes must be ASCII '0' for success. Otherwise byte 9 picks the error
        // code. Any byte 9 outside '1'–'7' leaves the map without a "result" key, and the callback
        // still fires.
        if ((a_rcv_msg[8] == '0') && (a_rcv_msg[9] == '0')) {
            XnUtils.putByte(resultMap, "result", (byte) XnSDKManager.RESULT_OK);
        } else {
            if (a_rcv_msg[9] == '1') {
                XnUtils.putByte(resultMap, "result", (byte) XnSDKManager.RESULT_CMD_NOT_SUPPORT);
            } else if (a_rcv_msg[9] == '2') {
                XnUtils.putByte(resultMap, "result", (byte) XnSDKManager.RESULT_PARAMS);
            } else if (a_rcv_msg[9] == '3') {
                XnUtils.putByte(resultMap, "result", (byte) XnSDKManager.RESULT_DATALEN);
            } else if ((a_rcv_msg[9] == '4') || (a_rcv_msg[9] == '5') || (a_rcv_msg[9] == '6')) {
                XnUtils.putByte(resultMap, "result", (byte) XnSDKManager.RESULT_OTHER_ERRORS);
            } else if (a_rcv_msg[9] == '7') {
                XnUtils.putByte(resultMap, "result", (byte) XnSDKManager.RESULT_TIMEOUT);
            }
            callback.onDataAvaiable(resultMap);
            return;
        }

        // The body is what lies between offset 10 and the last two bytes. For a 15-byte reply it
        // is the 3 bytes at offsets 10 to 12. For exactly 12 bytes it is empty, and the handlers'
        // range checks then turn it into zero values and empty arrays.
        int a_body_len = a_rcv_len - 12;
        byte[] a_body_msg = new byte[a_body_len];

        int i, j;
        for (i = 10; i < a_rcv_len - 2; i++) {
            a_body_msg[i - 10] = a_rcv_msg[i];
        }

        j = a_body_msg.length;

        // Commands without a case here, such as BEEP or SET_DATETIME, get a map that holds only
        // "result".
        switch (cmd) {
            case XnSDKManager.DOWNLOAD_KEK:
                DownloadKEK(a_body_msg, j);
                break;
            case XnSDKManager.DOWNLOAD_MKEY:
                Logger.i("XnSDKManager", "XnSDKManager.DOWNLOAD_MKEY" + byteAt(a_body_msg, 0));
                DownloadMKEY(a_body_msg, j);
                break;
            case XnSDKManager.DOWNLOAD_WKEY:
                DownloadWKEY(a_body_msg, j);
                break;
            case XnSDKManager.SELECT_KEY:
                SelectKEY(a_body_msg, j);
                break;
            case XnSDKManager.INPUT_PASSWORD:
                InputPassword(a_body_msg, j);
                break;
            case XnSDKManager.CALC_MAC:
                CalcMAC(a_body_msg, j);
                break;
            case XnSDKManager.PUBKEY_FILE:
                Logger.i("XnSDKManager", "XnSDKManager.PUBKEY_FILE" + byteAt(a_body_msg, 0));
                DownloadPubKey(a_body_msg, j);
                break;
            case XnSDKManager.SET_AID_PARAMS:
                setAidParams(a_body_msg, j);
                break;
            case XnSDKManager.MAGNETIC_OPEN:
                OpenMagnetic(a_body_msg, j);
                break;
            case XnSDKManager.SET_ICCARD_PUBKEY:
                SetIccardPubKey(a_body_msg, j);
                break;
            case XnSDKManager.GET_ICCARD_TRADE_DATA:
                GetIccardTradeData(a_body_msg, j);
                break;
            case XnSDKManager.EXEC_ICCARD_STD:
                ExecIccardStandard(a_body_msg, j);
                break;
            case XnSDKManager.EXEC_ICCARD_SECOND_AUTHORIZATION:
                ExecIccard2Auth(a_body_msg, j);
                break;
            case XnSDKManager.MAGNETIC_READ:
                ReadMagnetic(a_body_msg, j);
                break;
            case XnSDKManager.GET_DEVINFO:
                GetDeviceInfo(a_body_msg, j);
                break;
            case XnSDKManager.BATTY:
                GeBattyInfo(a_body_msg, j);
                break;
            case XnSDKManager.GET_DATETIME:
                GetDatetime(a_body_msg, j);
                break;
            case XnSDKManager.GET_RANDOM:
                GetRandom(a_body_msg, j);
                break;
            case XnSDKManager.GET_MTCODE:
                GetMTCode(a_body_msg, j);
                break;
            case XnSDKManager.RESET:
                Reset(a_body_msg, j);
                break;
            case XnSDKManager.UPDATE:
                Update(a_body_msg, j);
                break;
        }
	  /*Notify*/
        callback.onDataAvaiable(resultMap);
    }

    /**
     * 从msg的index处取len个字节；len为2且两字节均为00时直接返回{0,0}
     * @param msg 数据源
     * @param index 起始索引
     * @param len 需要返回长度
     */
    private static byte[] getBytes(byte[] msg, int index, int len) {
        // A request that runs outside msg, or has a negative index or length, returns an empty
        // array instead of throwing; for a 10-byte msg, index 8 with len 3 fails because 8 > 10 -
        // 3.
        if (index < 0 || len < 0 || index > msg.length - len) {
            return new byte[0];
        }
        // Two zero bytes give a new {0, 0}, which is the same content the copy below would
        // produce.
        if (len == 2 && msg[index] == 0 && msg[index + 1] == 0) { //00
            return new byte[]{0, 0};
        } else {
            byte[] sData = new byte[len];
            int a_ret_index = 0;
            for (int i = index; i < index + len; i++) {
                sData[a_ret_index] = msg[i];
                a_ret_index++;
            }
            return sData;
        }
    }

    /**
     * 读取index处的两字节长度字段，00 00 时单独处理
     * @return 长度字段表示的长度加上长度字段本身的2字节
     */
    private static int getLen(byte[] msg, int index) {
        // Returns 2, the size of the length field alone, when the field would run past the end of
        // msg or holds 00 00, so callers then step over just those two bytes.
        if (index < 0 || index + 1 >= msg.length) {
            return 2;
        }
        if (msg[index] == 0 && msg[index + 1] == 0) { //00
            return 2;
        } else {
            byte[] by = new byte[2];
            by[0] = msg[index];
            by[1] = msg[index + 1];
            int len = 0;

            try {
                // The two bytes are turned into hex text by XnUtils.bytes2Hex and parsed as a
                // decimal number, so the field is read as BCD digits; if that text is "0016", the
                // result is 18. The added 2 makes getBytes at the same index return the length
                // field together with its content. If parsing fails, for example on a hex digit
                // A–F, len stays 0.
                len = Integer.parseInt(XnUtils.bytes2Hex(by, 2)) + 2;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return len;
        }


    }

    /**
     * 取index处的字节，超出数据范围时返回0
     */
    private static byte byteAt(byte[] msg, int index) {
        // Out-of-range indexes, including any index into an empty body, give 0, so a short reply
        // yields zero values in the map rather than an exception.
        return (index >= 0 && index < msg.length) ? msg[index] : 0;
    }

    /**
     * 加载开发公钥
     */
    public static void DownloadPubKey(byte[] msg, int len) {
        // Only the first body byte is kept, under "rval"; the following four handlers use the same
        // one-byte layout.
        XnUtils.putByte(resultMap, "rval", byteAt(msg, 0));
    }


    /**
     * 下载KEK
     */
    public static void DownloadKEK(byte[] msg, int len) {
        XnUtils.putByte(resultMap, "rval", byteAt(msg, 0));
    }

    /**
     * 下载MKEY
     */
    public static void DownloadMKEY(byte[] msg, int len) {
        XnUtils.putByte(resultMap, "rval", byteAt(msg, 0));
    }

    /**
     * 下载WKEY
     */
    public static void DownloadWKEY(byte[] msg, int len) {
        XnUtils.putByte(resultMap, "rval", byteAt(msg, 0));

    }

    /**
     * 选择一个密钥
     */
    public static void SelectKEY(byte[] msg, int len) {
        XnUtils.putByte(resultMap, "rval", byteAt(msg, 0));
    }

    /**
     * 输入交易密码
     */
    public static void InputPassword(byte[] msg, int len) {
        // The body holds the key byte at 0, the PIN length at 1 and an 8-byte encrypted PIN block
        // at offsets 2–9; a body shorter than 10 bytes stores an empty block.
        XnUtils.putByte(resultMap, "rkey", byteAt(msg, 0));
        XnUtils.putByte(resultMap, "pwd_len", byteAt(msg, 1));
        XnUtils.putBytes(resultMap, "encry_pinblock", getBytes(msg, 2, 8));
    }

    /**
     * 计算MAC
     */
    public static void CalcMAC(byte[] msg, int len) {
        // The whole body is taken as the MAC, whatever its length.
        XnUtils.putBytes(resultMap, "mac_value", getBytes(msg, 0, len));
    }

    public static void PinEncrypt(byte[] msg, int len) {
        XnUtils.putBytes(resultMap, "encry_pinblock", getBytes(msg, 0, len));
    }

    /**
     * 打开磁条卡
     */
    public static void OpenMagnetic(byte[] msg, int len) {
        // Only the read-mode byte at offset 0 is returned.
        XnUtils.putByte(resultMap, "card_resp_rmode", byteAt(msg, 0));
    }

    /**
     * 加载公钥到IC卡
     */
    public static void SetIccardPubKey(byte[] msg, int len) {
        // The body array is handed to the map as it is, without parsing; the next two handlers do
        // the same.
        XnUtils.putBytes(resultMap, "resp_pkey_info", msg);
    }

    /**
     * 加载AID参数
     */
    public static void setAidParams(byte[] msg, int len) {
        XnUtils.putBytes(resultMap, "resp_aid_info", msg);
    }


    /**
     * 获取IC卡交易数据
     */
    public static void GetIccardTradeData(byte[] msg, int len) {
        XnUtils.putBytes(resultMap, "resp_trade_data", msg);
    }

    /**
     * 执行IC卡标准交易
     */
    public static void ExecIccardStandard(byte[] msg, int len) {
        // The transaction result is at offset 0 and the online-PIN flag at offset 1.
        XnUtils.putByte(resultMap, "exec_result", byteAt(msg, 0));
        XnUtils.putByte(resultMap, "online_pin_input", byteAt(msg, 1));
    }

    /**
     * 执行IC卡2auth
     */
    public static void ExecIccard2Auth(byte[] msg, int len) {
        XnUtils.putByte(resultMap, "2auth_result", byteAt(msg, 0));
    }

    /**
     * 读磁条卡
     */
    public static void ReadMagnetic(byte[] msg, int len) {

        // The layout is a mode byte, the account as a length-prefixed field at 1, a 2-byte time, a
        // 3-byte service code, the track 2 and track 3 length bytes, then the track 2 field and,
        // when present, the track 3 field. With a 10-byte account field, the time is at 11, the
        // service code at 13, the two length bytes at 16 and 17, and track 2 starts at 18.
        XnUtils.putByte(resultMap, "card_resp_rmode", byteAt(msg, 0));
        int a_msg_macc_len = getLen(msg, 1);
        // Stored length-prefixed fields keep their two length bytes at the front, because getLen
        // includes them.
        XnUtils.putBytes(resultMap, "maccount", getBytes(msg, 1, a_msg_macc_len));
        XnUtils.putBytes(resultMap, "atime", getBytes(msg, 1 + a_msg_macc_len, 2));
        XnUtils.putBytes(resultMap, "serv_code", getBytes(msg, 1 + a_msg_macc_len + 2, 3));
        XnUtils.putByte(resultMap, "track2_len", byteAt(msg, 1 + a_msg_macc_len + 5));
        XnUtils.putByte(resultMap, "track3_len", byteAt(msg, 1 + a_msg_macc_len + 6));
        int a_msg_pos = 1 + a_msg_macc_len + 7;
        int a_msg_len2 = getLen(msg, a_msg_pos);
        XnUtils.putBytes(resultMap, "track2_encrypt_data", getBytes(msg, a_msg_pos, a_msg_len2));
        // a_msg_pos - 1 is the track 3 length byte read above; when it is 0 the key gets a
        // single-space string instead of bytes.
        if (byteAt(msg, a_msg_pos - 1) == 0) { //track3_len
            XnUtils.putString(resultMap, "track3_encrypt_data", " ");
        } else {
            a_msg_pos += a_msg_len2;
            int a_msg_len3 = getLen(msg, a_msg_pos);
            XnUtils.putBytes(resultMap, "track3_encrypt_data", getBytes(msg, a_msg_pos, a_msg_len3));
        }
    }

    /**
     * 获取设备信息
     */
    public static void GetDeviceInfo(byte[] msg, int len) {
        // The body holds a 15-byte serial, a status byte at 15, then two length-prefixed fields
        // back to back: the version at 16 and the next field at 16 plus the version field's full
        // size, which is 23 when the version field is 7 bytes. Both fields are stored with their
        // length bytes.
        XnUtils.putBytes(resultMap, "sn", getBytes(msg, 0, 15));
        XnUtils.putByte(resultMap, "init_status", byteAt(msg, 15));
        int a_msg_len2 = getLen(msg, 16);
        XnUtils.putBytes(resultMap, "ver", getBytes(msg, 16, a_msg_len2));
        a_msg_len2 += 16;

        int a_msg_len3 = getLen(msg, a_msg_len2);
        XnUtils.putBytes(resultMap, "vinfo", getBytes(msg, a_msg_len2, a_msg_len3));
    }

    /**
     * 获取电量
     */
    public static void GeBattyInfo(byte[] msg, int len) {
        // The two battery fields are stored without their length bytes: each content starts two
        // bytes after its length field and is getLen minus 2 long. With a voltage length of 4,
        // getLen gives 6, the voltage is bytes 3–6, the status length field is at 7 and its
        // content starts at 9. An 00 00 field, or a failed parse, stores an empty array.
        XnUtils.putByte(resultMap, "battery_level", byteAt(msg, 0));
        int a_msg_len2 = getLen(msg, 1);
        XnUtils.putBytes(resultMap, "battery_voltage", getBytes(msg, 3, a_msg_len2 - 2));
        // The first length-prefixed field spans offsets 1 to a_msg_len2, so the next one starts at
        // a_msg_len2 + 1.
        a_msg_len2 = a_msg_len2 + 1;
        int a_msg_len3 = getLen(msg, a_msg_len2);
        XnUtils.putBytes(resultMap, "battery_status", getBytes(msg, a_msg_len2 + 2, a_msg_len3 - 2));
    }

    /**
     * 获取随机数
     */
    public static void GetRandom(byte[] msg, int len) {
        // The whole body is stored unparsed; GetDatetime does the same.
        XnUtils.putBytes(resultMap, "random", msg);
    }

    /**
     * 获取时间
     */
    public static void GetDatetime(byte[] msg, int len) {
        XnUtils.putBytes(resultMap, "datetime", msg);
    }

    /**
     * 获取产商和终端号
     */
    public static void GetMTCode(byte[] msg, int len) {
        // The layout is fixed at 15 bytes then 8 bytes; a body shorter than 15 bytes leaves both
        // fields empty, and one of 15–22 bytes leaves only the second empty.
        XnUtils.putBytes(resultMap, "mcode", getBytes(msg, 0, 15));
        XnUtils.putBytes(resultMap, "tcode", getBytes(msg, 15, 8));

    }


    public static void Reset(byte[] msg, int len) {
        // Only the status byte at offset 0 is kept.
        XnUtils.putByte(resultMap, "reset_status", byteAt(msg, 0));
    }

    public static void Update(byte[] msg, int len) {
        // The body holds a status byte, a 2-byte code at offsets 1–2 and a 20-byte checksum at
        // offsets 3–22; a body shorter than 23 bytes gives an empty checksum.
        XnUtils.putByte(resultMap, "resp_status", byteAt(msg, 0));
        XnUtils.putBytes(resultMap, "resp_code", getBytes(msg, 1, 2));
        XnUtils.putBytes(resultMap, "update_checksum", getBytes(msg, 3, 20));
    }

    /**
     * BCD转整型
     */
    public static byte BCD2Hex(int iBCD) {
        // Reverses Hex2BCD: 0x14 gives 1 * 10 + 4 = 14, and a high nibble above 9, as in 0xA0,
        // gives values past 99, here 100.
        int i, j;
        i = iBCD & 0xf0;
        i >>= 4;
        j = iBCD & 0x0f;
        return (byte) (i * 10 + j);
    }

}
