package com.renlario.minipos.pub;

import android.util.Log;

import com.renlario.minipos.manager.MessageFactory;
import com.renlario.minipos.util.XnUtils;

import java.util.Vector;

/**
 * Byte helpers: copies, BCD/ASCII conversion, the LLxx fields of the reader protocol (two BCD
 * length bytes, then the data) and EMV TLV packing.
 */
public class Misc {

	/**
	 * One EMV data object.
	 */
	public static class TLV {
		public byte[] tag;
		public byte[] data;
		public int dataLen;
	}

	public static void Sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void memcpy(byte[] dst, byte[] src, int len) {
		System.arraycopy(src, 0, dst, 0, len);
	}

	public static void memcpy(byte[] dst, int dstOffset, byte[] src, int srcOffset, int len) {
		System.arraycopy(src, srcOffset, dst, dstOffset, len);
	}

	public static void memset(byte[] dst, int value, int offset, int len) {
		for (int i = offset; i < offset + len; i++) {
			dst[i] = (byte) value;
		}
	}

	/**
	 * Compares n bytes as unsigned values; 0 when equal.
	 */
	public static int memcmp(byte[] s1, byte[] s2, int n) {
		for (int i = 0; i < n; i++) {
			int diff = (s1[i] & 0xFF) - (s2[i] & 0xFF);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	/**
	 * Big-endian: 0x0102 into 2 bytes gives 01 02.
	 */
	public static void Int2ToByte(int value, byte[] buf, int offset, int len) {
		for (int i = 0; i < len; i++) {
			buf[offset + i] = (byte) (value >> (8 * (len - 1 - i)));
		}
	}

	public static void Int2ToByteLittleEndian(int value, byte[] buf, int offset, int len) {
		for (int i = 0; i < len; i++) {
			buf[offset + i] = (byte) (value >> (8 * i));
		}
	}

	public static byte[] byte2LLxx(byte[] data) {
		return byte2LLxx(data, data.length);
	}

	/**
	 * The first len bytes of data behind a two-byte BCD length: 123 bytes get 01 23.
	 */
	public static byte[] byte2LLxx(byte[] data, int len) {
		byte[] llxx = new byte[len + 2];
		llxx[0] = MessageFactory.Hex2BCD(len / 100);
		llxx[1] = MessageFactory.Hex2BCD(len % 100);
		System.arraycopy(data, 0, llxx, 2, len);
		return llxx;
	}

	public static byte[] Str2LLxx(String str) {
		return byte2LLxx(str.getBytes());
	}

	/**
	 * The data of an LLxx field without its length; null when there is no field. binaryLen reads
	 * the two length bytes as a binary number instead of BCD.
	 */
	public static byte[] LLxx2Byte(byte[] llxx, boolean binaryLen) {
		if (llxx == null || llxx.length < 2) {
			return null;
		}
		int len = binaryLen ? ((llxx[0] & 0xFF) << 8) | (llxx[1] & 0xFF)
				: MessageFactory.BCD2Hex(llxx[0]) * 100 + MessageFactory.BCD2Hex(llxx[1]);
		byte[] data = new byte[Math.min(len, llxx.length - 2)];
		System.arraycopy(llxx, 2, data, 0, data.length);
		return data;
	}

	/**
	 * Pads str with fill up to len characters; align 0 pads on the left, otherwise on the right.
	 */
	public static String fillstr(String str, String fill, int len, int align) {
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < len) {
			if (align == 0) {
				sb.insert(0, fill);
			} else {
				sb.append(fill);
			}
		}
		return sb.toString();
	}

	/**
	 * Packs ascLen hex digits of asc, from offset, two to a byte: "0123" gives 01 23. An odd count
	 * gets a 0 nibble, in front when align is 0, otherwise behind.
	 */
	public static byte[] asc2hex(String asc, int offset, int ascLen, int align) {
		String digits = asc.substring(offset, offset + ascLen);
		if (ascLen % 2 != 0) {
			digits = align == 0 ? "0" + digits : digits + "0";
		}
		byte[] hex = new byte[digits.length() / 2];
		for (int i = 0; i < hex.length; i++) {
			hex[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}
		return hex;
	}

	/**
	 * Unpacks ascLen hex digits from hex: 25 12 gives "2512". An odd count drops the last nibble
	 * when align is 0, otherwise the first.
	 */
	public static String hex2asc(byte[] hex, int ascLen, int align) {
		String digits = XnUtils.bytes2Hex(hex, (ascLen + 1) / 2);
		if (ascLen % 2 != 0) {
			digits = align == 0 ? digits.substring(0, ascLen) : digits.substring(1);
		}
		return digits;
	}

	public static void traceHex(String tag, String title, byte[] data) {
		Log.v(tag, title + " : " + XnUtils.printHex(data, data.length));
	}

	/**
	 * Writes tag, BER length and value at offset; returns the number of bytes written.
	 */
	public static int packTlv(byte[] buf, int offset, byte[] tag, int tagLen, byte[] value, int valueLen) {
		int pos = offset;
		System.arraycopy(tag, 0, buf, pos, tagLen);
		pos += tagLen;
		if (valueLen > 0xFF) {
			buf[pos++] = (byte) 0x82;
			buf[pos++] = (byte) (valueLen >> 8);
		} else if (valueLen > 0x7F) {
			buf[pos++] = (byte) 0x81;
		}
		buf[pos++] = (byte) valueLen;
		System.arraycopy(value, 0, buf, pos, valueLen);
		return pos + valueLen - offset;
	}

	/**
	 * Splits len bytes of TLV data into tlvList. A tag whose first byte ends in 1F continues while
	 * its following bytes have the top bit set; a length with the top bit set gives the number of
	 * length bytes that follow.
	 */
	public static void unPackTlv(Vector<TLV> tlvList, byte[] data, int len) {
		int pos = 0;
		while (pos < len) {
			int start = pos;
			if ((data[pos++] & 0x1F) == 0x1F) {
				while ((data[pos++] & 0x80) != 0) {
				}
			}
			TLV tlv = new TLV();
			tlv.tag = new byte[pos - start];
			System.arraycopy(data, start, tlv.tag, 0, tlv.tag.length);
			int dataLen = data[pos++] & 0xFF;
			if (dataLen > 0x80) {
				int count = dataLen & 0x7F;
				dataLen = 0;
				for (int i = 0; i < count; i++) {
					dataLen = (dataLen << 8) | (data[pos++] & 0xFF);
				}
			}
			tlv.dataLen = dataLen;
			tlv.data = new byte[dataLen];
			System.arraycopy(data, pos, tlv.data, 0, dataLen);
			pos += dataLen;
			tlvList.add(tlv);
		}
	}
}
