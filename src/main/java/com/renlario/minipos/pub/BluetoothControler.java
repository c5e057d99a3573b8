/*
 * Wraps each card-reader command in a static method: inputs go into a HashMap under fixed string
 * keys through XnUtils, the map and an XnSDKManager command id go to CommBlue.blue_comm_prc, and
 * the reply's "result" byte becomes the commResult of a per-command result object through
 * UpayPub.convertBluetoothCommErr, with command fields read only when that byte is 0. ExecutEmv
 * and ExecutEmvEx2 chain StartEmv, GetTracks (built on GetEmvData), GetEmvData again and a closing
 * EndEmv; ExecutEmv adds InputPin for online results. UpdatePosEx streams a file to the reader in
 * 512-byte blocks, each checked against a SHA digest the reader returns, then confirms with a
 * whole-file digest. The connect methods set the static XnSetting.BlueToothCommType, which
 * disconnectPos and posConnected later read to choose between BluetoothService and QppActivity, so
 * a connect call has to come first.
 */
package com.renlario.minipos.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.renlario.minipos.bluetooth.BluetoothService;
import com.renlario.minipos.manager.XnSDKManager;
import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.POSKEYTYPE;
import com.renlario.minipos.pub.BluetoothCommEnum.POWERACTION;
import com.renlario.minipos.pub.BluetoothCommEnum.TRADEDISMODE;
import com.renlario.minipos.pub.BluetoothCommEnum.UPDATEERRORCODE;
import com.renlario.minipos.util.XnSetting;
import com.renlario.minipos.util.XnUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * The class declares no fields; every method is static and works through CommBlue, XnUtils and
 * Misc, so each call builds its own parameter map.
 */
public class BluetoothControler {
	
	/**
	 * Shared body of OpenCardReader and OpenCardReaderEx: it packs the read mode, a timeout, the
	 * display mode and two amount strings, sends MAGNETIC_OPEN, and maps the reply's
	 * card_resp_rmode to a SWIPECARDTYPE.
	 */
	private static OpenCardReaderResult OpenCardReaderProc(Context context, String strTradeAmt, 
			long amountOther, int oldBalance,
			BluetoothCommEnum.OPENCARDTYPE openCardType,String strDisInfo,TRADEDISMODE tradeDisMode)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		
		// The timeout travels as a single signed byte, so only values up to 127 survive the cast
		// unchanged; 60 fits.
		short timeout = 60;
		String strAmountOther;

		XnUtils.putByte(inParams, "card_rmode", openCardType.toByte());
		XnUtils.putByte(inParams, "timeout", (byte) timeout);
		XnUtils.putByte(inParams, "trade_dmode", (byte)tradeDisMode.toByte());
		// strTradeAmt is sent under the "trade_type" key, length-prefixed by Misc.Str2LLxx like
		// the other string fields.
		XnUtils.putBytes(inParams, "trade_type", Misc.Str2LLxx(strTradeAmt));
		
		// A zero other-amount is sent as an empty string rather than "0"; for example 500 is sent
		// as "500".
		if (amountOther == 0)
		{
			strAmountOther = "";
		}else{
			strAmountOther = String.valueOf(amountOther);
		}
		XnUtils.putBytes(inParams, "trade_money", Misc.Str2LLxx(strAmountOther));
		XnUtils.putBytes(inParams, "screen_info", Misc.Str2LLxx(strDisInfo));
		
		// Unlike the other commands in this class, this call passes an extra true argument to
		// blue_comm_prc.
		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.MAGNETIC_OPEN,true,inParams);
		
		byte nResult = XnUtils.getByte(outParams, "result");

		OpenCardReaderResult result_comm = new OpenCardReaderResult();
		// commResult is set from the reply's result byte even when that byte is non-zero, so
		// callers check it before trusting cardType.
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		
		if (nResult == 0)
		{
			byte rx_card_type = XnUtils.getByte(outParams,"card_resp_rmode");
			
			// Reply mode 0 maps to USERCACEL, 1 to MAGCARD and 2 to ICCARD; any other value leaves
			// cardType at the result object's default.
			if(rx_card_type == 0x00)
			{
				result_comm.cardType = BluetoothCommEnum.SWIPECARDTYPE.USERCACEL;
			}else if(rx_card_type == 0x01)
			{
				result_comm.cardType = BluetoothCommEnum.SWIPECARDTYPE.MAGCARD;
			}else if(rx_card_type == 0x02)
			{
				result_comm.cardType = BluetoothCommEnum.SWIPECARDTYPE.ICCARD;
			}
		}

		return result_comm;
	}

	/**
	 * Opens the reader with the TRADEDISTYPE display mode; OpenCardReaderEx lets the caller choose
	 * the mode instead.
	 */
	public static OpenCardReaderResult OpenCardReader(Context context, String strTradeAmt, 
			long amountOther, int oldBalance,
			BluetoothCommEnum.OPENCARDTYPE openCardType,String strDisInfo)
	{
		return OpenCardReaderProc(context,  strTradeAmt, 
				 amountOther,oldBalance,
				 openCardType, strDisInfo,TRADEDISMODE.TRADEDISTYPE);
	}
	
	/**
	 * Same as OpenCardReader except that the caller's TRADEDISMODE is sent as trade_dmode.
	 */
	public static OpenCardReaderResult OpenCardReaderEx(Context context, String strTradeAmt, 
			long amountOther, int oldBalance,
			BluetoothCommEnum.OPENCARDTYPE openCardType,String strDisInfo,TRADEDISMODE tradeDisMode)
	{
		return OpenCardReaderProc(context,  strTradeAmt, 
				 amountOther,oldBalance,
				 openCardType, strDisInfo,tradeDisMode);
	}
	

	/**
	 * Reads the swiped card in the given track mode and asks the reader to apply mask to the
	 * account number; readResult is true only when the reply's card_resp_rmode is 0, and the mask
	 * is echoed back in panMask.
	 */
	public static ReadMagcardResult ReadMagcard(Context context,
			BluetoothCommEnum.READCARDTRACK track, 
			BluetoothCommEnum.PANMASK mask) 
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		XnUtils.putByte(inParams, "track_rmode", track.toByte());
		XnUtils.putByte(inParams, "maccount_mask", mask.toByte());

		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.MAGNETIC_READ,inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		ReadMagcardResult result_comm = new ReadMagcardResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) 
		{
			byte rx_card_type = XnUtils.getByte(outParams,"card_resp_rmode");
			if(rx_card_type == 0x00)
			{
				result_comm.readResult = true;
				result_comm.panMask = mask;
				byte[] mCno = XnUtils.getBytes(outParams, "maccount");

				// maccount arrives length-prefixed; LLxx2Byte strips the prefix and the remaining
				// bytes become the PAN string.
				byte[] buff = Misc.LLxx2Byte(mCno, false);
				result_comm.sPan = new String(buff);

				byte[] bExpData = XnUtils.getBytes(outParams, "atime");
				// hex2asc with length 4 turns the expiry bytes into a four-character string.
				result_comm.sExpData = Misc.hex2asc(bExpData, 4 * 1, 0);

				byte[] serv_code = XnUtils.getBytes(outParams, "serv_code");
				// Exactly three service-code bytes are copied into the serviceCode array the
				// result object already holds.
				Misc.memcpy(result_comm.serviceCode, serv_code, 3);

				result_comm.Track2Len = XnUtils.getByte(outParams, "track2_len");
				result_comm.Track3Len = XnUtils
						.getByte(outParams, "track3_len");

				{
					// Track 2 data is decoded whatever track2_len says, while track 3 is decoded
					// only when its length byte is positive.
					byte[] bTrack2Data = XnUtils.getBytes(outParams,
							"track2_encrypt_data");
					Log.v("uninpay","track2");
					result_comm.sTrack2 = new String(Misc.LLxx2Byte(bTrack2Data, false));
					Log.v("uninpay","track2 3");
				}

				// With no track 3 data sTrack3 is set to "" so it is never left unset on a
				// successful read.
				if (result_comm.Track3Len > 0) 
				{
					byte[] bTrack3Data = XnUtils.getBytes(outParams,
							"track3_encrypt_data");
					result_comm.sTrack3 = new String(Misc.LLxx2Byte(bTrack3Data,
							false));

				} else {
					result_comm.sTrack3 = "";
				}
				Log.v("uninpay","track2 6");
		
			}else{
				// A successful exchange with a non-zero card_resp_rmode means no card data was
				// returned.
				result_comm.readResult = false;
			}
		}
		return result_comm;
	}

	/**
	 * Asks the reader for a PIN of up to maxPinLen within pwdTimeOut, bound to the PAN in cPan,
	 * and returns the 8-byte encrypted PIN block together with the key the user pressed.
	 */
	public static InputPinResult InputPin(Context context, byte maxPinLen,
			byte pwdTimeOut, String cPan) {
		InputPinResult result_comm = new InputPinResult();
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		XnUtils.putByte(inParams, "pwd_maxlen", (byte) maxPinLen);
		XnUtils.putByte(inParams, "timeout", (byte) pwdTimeOut);
		XnUtils.putBytes(inParams, "cardid", Misc.Str2LLxx(cPan));
		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.INPUT_PASSWORD,inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) 
		{

			// rkey 0 means the OK key; any other value counts as CANCEL, and then no PIN fields
			// are read.
			result_comm.keyType = XnUtils.getByte(outParams, "rkey") == 0 ? POSKEYTYPE.OK
					: POSKEYTYPE.CANCEL;

			if (result_comm.keyType == POSKEYTYPE.OK) 
			{
				result_comm.pwdLen = XnUtils.getByte(outParams, "pwd_len");
				// A zero PIN length fills the block with eight 0xff bytes instead of reading
				// encry_pinblock, so on OK the caller always gets 8 bytes.
				if (result_comm.pwdLen == 0) 
				{
					for (int nLoop = 0; nLoop < 8; nLoop++) 
					{
						result_comm.pinBlock[nLoop] = (byte) 0xff;
					}
				} else {
					byte[] bPinBlock = XnUtils.getBytes(outParams,
							"encry_pinblock");
					Misc.memcpy(result_comm.pinBlock, bPinBlock,
							8);
				}
			}
		}

		return result_comm;

	}

	/**
	 * Sends the first packLen bytes of pMacData with the chosen algorithm and copies 8 bytes of
	 * the reply's mac_value into macvalue; macvalue is left untouched when the exchange fails or
	 * the reply has no mac_value.
	 */
	public static CalMacResult CalMac(Context context, BluetoothCommEnum.MACALG macArith,
			byte[] pMacData, int packLen) {
		CalMacResult result_comm = new CalMacResult();
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		// The copy fixes the data length at packLen, so pMacData may be longer than the part that
		// is MACed.
		byte[] strTemp = new byte[packLen];
		Misc.memcpy(strTemp, pMacData, packLen);
		XnUtils.putByte(inParams, "mac_algorithm", macArith.toByte());
		XnUtils.putBytes(inParams, "package_cacl", Misc.byte2LLxx(strTemp));
		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.CALC_MAC,inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));

		if (nResult == 0
				&& XnUtils.getBytes(outParams, "mac_value") != null) 
		{
			byte[] resultTemp = XnUtils.getBytes(outParams, "mac_value");
			Misc.memcpy(result_comm.macvalue, resultTemp, 8);
		}

		return result_comm;
	}

	/**
	 * Sends the KEK length type, both key halves and the check value unchanged; loadResult is true
	 * only when the reader's rval is 0.
	 */
	public static LoadKekResult LoadKek(Context context,
			BluetoothCommEnum.KEKTYPE keklen, byte[] kekdata_d1,
			byte[] kekdata_d2, byte[] checkdata) {
		LoadKekResult result_comm = new LoadKekResult();

		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		
		XnUtils.putByte(inParams, "kek_len", keklen.toByte());
	
		XnUtils.putBytes(inParams, "kek_d1", kekdata_d1);
		XnUtils.putBytes(inParams, "kek_d2", kekdata_d2);
		XnUtils.putBytes(inParams, "kek_kvc", checkdata);

		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.DOWNLOAD_KEK, inParams);


		byte nResult = XnUtils
				.getByte(outParams, "result");

		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) {
			// rval is read only after a successful exchange, so on failure loadResult keeps its
			// default and commResult holds the error.
			result_comm.loadResult = XnUtils.getByte(outParams, "rval")
					 == 0 ? true : false;

		}
		return result_comm;
	}

	/**
	 * Loads a main key into the slot keyIndex, with the encryption mode and key type sent as
	 * single bytes and the halves and check value sent unchanged; success again means rval 0.
	 */
	public static LoadMainKeyResult LoadMainKey(Context context,
			BluetoothCommEnum.MAINKEYENCRYPT mainKeyencrypt,
			BluetoothCommEnum.KEYINDEX keyIndex, BluetoothCommEnum.MAINKEYTYPE mainkeytype, byte[] keyData_d1,
			byte[] keyData_d2, byte[] checkdata) {
		LoadMainKeyResult result_comm = new LoadMainKeyResult();

		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		
		XnUtils.putByte(inParams, "mkey_encrypt", mainKeyencrypt.toByte());
		
		XnUtils.putByte(inParams, "mkey_inx", keyIndex.toByte());
		XnUtils.putByte(inParams, "mkey_len", mainkeytype.toByte());
		
		XnUtils.putBytes(inParams, "mkey_d1", keyData_d1);
		XnUtils.putBytes(inParams, "mkey_d2", keyData_d2);
		// The check value goes under the same "kek_kvc" key that LoadKek uses.
		XnUtils.putBytes(inParams, "kek_kvc", checkdata);


		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.DOWNLOAD_MKEY, inParams);

		byte nResult = XnUtils
				.getByte(outParams, "result");
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) {
			byte bRet = XnUtils.getByte(outParams, "rval");
			result_comm.loadResult = bRet == 0 ? true : false;

		}
		
		Log.i("LoadMainKey","\tresult.commResult ============"+result_comm.commResult+"   "+result_comm.loadResult+"");

		return result_comm;
	}

	/**
	 * Splits kekdata into PIN, MAC and track key halves with 4-byte check values according to
	 * workKeyType, then sends all nine fields to DOWNLOAD_WKEY under the main key slot keyIndex.
	 */
	public static LoadWorkKeyResult LoadWorkKey(Context context,
			BluetoothCommEnum.KEYINDEX keyIndex, BluetoothCommEnum.WORKKEYTYPE workKeyType, byte[] kekdata, int nkeylen)
	{
		LoadWorkKeyResult result_comm = new LoadWorkKeyResult();
		
		// Each half is 8 bytes and each check value 4 bytes; fields a layout does not fill stay
		// zero, so the command always carries full-size arrays.
		byte pin_key_d1[] = { 0, 0, 0, 0, 0, 0, 0, 0};
		byte pin_key_d2[] = { 0, 0, 0, 0, 0, 0, 0, 0};
		byte pin_key_kvc[] = { 0, 0, 0, 0};
		
		byte mac_key_d1[] = { 0, 0, 0, 0, 0, 0, 0, 0};
		byte mac_key_d2[] = { 0, 0, 0, 0, 0, 0, 0, 0};
		byte mac_key_kvc[] = { 0, 0, 0, 0};
		
		byte track_key_d1[] = { 0, 0, 0, 0, 0, 0, 0, 0};
		byte track_key_d2[] = { 0, 0, 0, 0, 0, 0, 0, 0};
		byte track_key_kvc[] = { 0, 0, 0, 0};

		// nType becomes wkey_len: 1 for the single-length layout and 2 for both double-length
		// ones.
		int nType = 0;
		Misc.traceHex("uninpay", "security_save_work_key", kekdata);
		
		switch (workKeyType)
		{
		case SIGNALE:
			nType = 1;
			// SIGNALE layout, 24 bytes: PIN half at 0-7, PIN check at 8-11, MAC half at 12-19, MAC
			// check at 20-23; second halves and track fields are zeroed.
			if(nkeylen == 3*8)
			{
			
				Misc.memcpy(pin_key_d1, 0, kekdata, 0, 8);   //pind1
				Misc.memset(pin_key_d2, 0, 0, pin_key_d2.length);
				Misc.memcpy(pin_key_kvc, 0, kekdata, 8, 4);   //pinkvc
				
				Misc.memcpy(mac_key_d1, 0, kekdata, 12, 8);
				Misc.memset(mac_key_d2, 0, 0, mac_key_d2.length);
				Misc.memcpy(mac_key_kvc, 0, kekdata, 20, 4);
				
				Misc.memset(track_key_d1, 0, 0, track_key_d1.length);
				Misc.memset(track_key_d2, 0, 0, track_key_d2.length);
				Misc.memset(track_key_kvc, 0, 0, track_key_kvc.length);
			}else
			{
				// A wrong length returns before anything is sent, with commResult from
				// convertBluetoothCommErr(-120) and loadResult not set.
				result_comm.commResult = UpayPub.convertBluetoothCommErr(-120);
				return result_comm;
			}
			
			break;

		case DOUBLE:
			nType = 2;
			// DOUBLE layout, 40 bytes: PIN halves at 0-7 and 8-15, PIN check at 16-19, MAC halves
			// at 20-27 and 28-35, MAC check at 36-39.
			if(nkeylen == 5*8)
			{
				Misc.memcpy(pin_key_d1, 0, kekdata, 0, 8);   //pind1
				Misc.memcpy(pin_key_d2, 0, kekdata, 8, 8);   //pind2
				Misc.memcpy(pin_key_kvc, 0, kekdata, 16, 4);   //pinkvc
				
				Misc.memcpy(mac_key_d1, 0, kekdata, 20, 8);
				Misc.memcpy(mac_key_d2, 0, kekdata, 28, 8);
				Misc.memcpy(mac_key_kvc, 0, kekdata, 36, 4);
			
				Misc.memset(track_key_d1, 0, 0, track_key_d1.length);
				Misc.memset(track_key_d2, 0, 0, track_key_d2.length);
				Misc.memset(track_key_kvc, 0, 0, track_key_kvc.length);
			}else
			{
				result_comm.commResult = UpayPub.convertBluetoothCommErr(-120);
				return result_comm;
			}
			break;
		case DOUBLEMAG:
			nType = 2;
			
			// DOUBLEMAG layout, 60 bytes: the DOUBLE layout followed by track halves at 40-47 and
			// 48-55 and the track check at 56-59.
			if (nkeylen == 7*8 + 4)
			{
				Misc.memcpy(pin_key_d1, 0, kekdata, 0, 8);   //pind1
				Misc.memcpy(pin_key_d2, 0, kekdata, 8, 8);   //pind2
				Misc.memcpy(pin_key_kvc, 0, kekdata, 16, 4);   //pinkvc
				
				Misc.memcpy(mac_key_d1, 0, kekdata, 20, 8);
				Misc.memcpy(mac_key_d2, 0, kekdata, 28, 8);
				Misc.memcpy(mac_key_kvc, 0, kekdata, 36, 4);
			
				Misc.memcpy(track_key_d1, 0, kekdata, 40, 8);
				Misc.memcpy(track_key_d2, 0, kekdata, 48, 8);
				Misc.memcpy(track_key_kvc, 0, kekdata, 56, 4);
			}else
			{
				result_comm.commResult = UpayPub.convertBluetoothCommErr(-120);
				return result_comm;
			}
			
			break;
			
		// Any other type sends the zero-filled arrays unchanged with wkey_len 1, and kekdata is
		// neither checked nor read.
		default:
			nType = 1;
			break;
		}
		
		HashMap<String, Object> inParams = new HashMap<String, Object>();

		HashMap<String, Object> outParams;

	
		// The same key slot byte is sent under "mkey_inx", as in LoadMainKey and SetKeyIndex.
		XnUtils.putByte(inParams, "mkey_inx", keyIndex.toByte());
		XnUtils.putByte(inParams, "wkey_len", (byte) nType);
		XnUtils.putBytes(inParams, "wkey_pin_d1", pin_key_d1);
		XnUtils.putBytes(inParams, "wkey_pin_d2", pin_key_d2);
		XnUtils.putBytes(inParams, "wkey_pin_kvc", pin_key_kvc);
		XnUtils.putBytes(inParams, "wkey_mac_d1", mac_key_d1);
		XnUtils.putBytes(inParams, "wkey_mac_d2", mac_key_d2);
		XnUtils.putBytes(inParams, "wkey_mac_kvc", mac_key_kvc);
		XnUtils.putBytes(inParams, "wkey_track_d1", track_key_d1);
		XnUtils.putBytes(inParams, "wkey_track_d2", track_key_d2);
		XnUtils.putBytes(inParams, "wkey_track_kvc", track_key_kvc);

		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.DOWNLOAD_WKEY, inParams);

		byte nResult = XnUtils
				.getByte(outParams, "result");
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) {
			byte bRet = XnUtils.getByte(outParams, "rval");
			result_comm.loadResult = bRet == 0 ? true : false;

		}

		return result_comm;
	}

	/**
	 * Sends keyIndex with SELECT_KEY; setResult is true only when the reader's rval is 0.
	 */
	public static SetKeyIndexResult SetKeyIndex(Context context,
			BluetoothCommEnum.KEYINDEX keyIndex)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		

		XnUtils.putByte(inParams, "mkey_inx", keyIndex.toByte());

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.SELECT_KEY,inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		SetKeyIndexResult result_comm = new SetKeyIndexResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) {
			byte bRet = XnUtils.getByte(outParams, "rval");
			result_comm.setResult = bRet == 0 ? true : false;
		}

		return result_comm;
	}

	/**
	 * Sends an action byte and the length-prefixed key info; on success resp_pkey_info is stripped
	 * of its prefix into publicKey, or publicKeyLen is 0 when LLxx2Byte returns null.
	 */
	public static ICPublicKeyResult ICPublicKeyManage(Context context,
			BluetoothCommEnum.ICPUBLICKEYACTION publickeyAction,
			byte[] pPublicKey_Info)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		
		XnUtils.putByte(inParams, "func_set", publickeyAction.toByte());
		
		XnUtils.putBytes(inParams, "pkey_info", Misc.byte2LLxx(pPublicKey_Info));

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.SET_ICCARD_PUBKEY,inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		ICPublicKeyResult result_comm = new ICPublicKeyResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) 
		{
			byte[] resp_pkey_info = XnUtils.getBytes(outParams, "resp_pkey_info");
			byte[]buf = Misc.LLxx2Byte(resp_pkey_info,false);
			if(buf != null)
			{
			result_comm.publicKeyLen = buf.length;
			result_comm.publicKey = new byte[result_comm.publicKeyLen];
			Misc.memcpy(result_comm.publicKey, buf, result_comm.publicKeyLen);
			}else
			{
				result_comm.publicKeyLen = 0;
			}
		}

		return result_comm;
	}

	/**
	 * Same exchange pattern as ICPublicKeyManage for AID entries, with the reply copied into aid
	 * and aidLen.
	 */
	public static ICAidResult ICAidManage(Context context,
			BluetoothCommEnum.ICAIDACTION icAidAction, byte[] pAid_Info)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		
		XnUtils.putByte(inParams, "func_set", icAidAction.toByte());
		XnUtils.putBytes(inParams, "aid_info", Misc.byte2LLxx(pAid_Info));

		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.SET_AID_PARAMS, inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		ICAidResult result_comm = new ICAidResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));
		if (nResult == 0) 
		{
			byte[] resp_aid_info = XnUtils.getBytes(outParams, "resp_aid_info");
			byte []buf = Misc.LLxx2Byte(resp_aid_info,false);
			if(buf != null)
			{
			result_comm.aidLen = buf.length;
			result_comm.aid = new byte[result_comm.aidLen];

			Misc.memcpy(result_comm.aid, buf,	result_comm.aidLen);
			}else
			{
				result_comm.aidLen = 0;
			}
		}

		return result_comm;
	}

	/**
	 * Compares n bytes of s1 from index1 with s2 from index2 and returns 1, -1 or 0 at the first
	 * difference; bytes compare as signed Java values, so 0x80 (-128) counts as less than 0x01.
	 */
	public static int memcmp(byte[] s1,int index1, byte[] s2,int index2, int n)
	{
		for (int i = 0; i < n; i++) 
		{
			try				
			{   
				if (s1[i+index1] > s2[i+index2]) 
				{
					return 1;

				} else if (s1[i+index1] < s2[i+index2]) 
				{
					return -1;

				}      	    
			}catch(Exception ex)
			{
				// Any exception, such as an index past either array's end, ends the loop and the
				// method returns 0 as for equal ranges.
				ex.printStackTrace();
				break;
			}

		}

		return 0;
	}
	
	/**
	 * Requests four tags in one GetEmvData call and turns each returned value into a lowercase hex
	 * string: PAN, track-2 equivalent data, expiry date and PAN sequence number.
	 */
	public static EmvTracksResult GetTracks(Context context) 
	{	
		EmvTracksResult tracksResult = new EmvTracksResult();
		GetEmvDataResult dataResult;
		
		// The tags are concatenated without lengths into a scratch buffer, then copied into an
		// array of exactly tagBuffLen bytes so no trailing zeros are sent.
		byte[] tagBuff = new byte[256];		
		System.arraycopy(EmvTagDef.EMV_TAG_5A_IC_PAN, 0, tagBuff, 0, EmvTagDef.EMV_TAG_5A_IC_PAN.length);
		int tagBuffLen = EmvTagDef.EMV_TAG_5A_IC_PAN.length;

		
		System.arraycopy(EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA, 0, tagBuff, tagBuffLen, EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA.length);
		tagBuffLen += EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA.length;
		
		System.arraycopy(EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE, 0, tagBuff, tagBuffLen, EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE.length);
		tagBuffLen += EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE.length;
		
		System.arraycopy(EmvTagDef.EMV_TAG_5F34_IC_PANSN, 0, tagBuff, tagBuffLen, EmvTagDef.EMV_TAG_5F34_IC_PANSN.length);
		tagBuffLen += EmvTagDef.EMV_TAG_5F34_IC_PANSN.length;

		byte[] bTagArry = new byte[tagBuffLen];
		System.arraycopy(tagBuff, 0, bTagArry, 0, tagBuffLen);
		Log.i("GetTracks ","tagBuffLen22= "+String.valueOf(tagBuffLen));

		dataResult = GetEmvData(context,bTagArry);				
		tracksResult.commResult = dataResult.commResult;	
		
		// Fields are filled only when the combined request succeeds; otherwise tracksResult
		// carries just commResult.
		if(dataResult.commResult.equals(BLUETOOTHCOMMRET.NOERROR))
		{
			Log.i("GetTracks ","tagBuffLen0");
			
			// Replies are matched by tag, so their order does not matter, and returned tags that
			// were not requested are ignored.
			for(int i=0; i<dataResult.tlvVector.size(); i++)
			{
				
				if(memcmp(dataResult.tlvVector.get(i).tag, 0, EmvTagDef.EMV_TAG_5A_IC_PAN, 0, EmvTagDef.EMV_TAG_5A_IC_PAN.length)==0)
				{					
					Log.i("GetTracks","tagBuffLen0");
					tracksResult.pan = new String();
					tracksResult.pan = "";
				
					for(int j = 0; j<dataResult.tlvVector.get(i).dataLen; j++)
					{
						// %02x gives two lowercase digits per byte, so data {0x12, 0x34, 0x5F}
						// becomes "12345f".
						tracksResult.pan = tracksResult.pan +String.format("%02x", dataResult.tlvVector.get(i).data[j]);
					
					}
					
					// A trailing pad digit F is dropped, so "12345f" becomes "12345"; both cases
					// are tested although %02x only produces lowercase.
					if((tracksResult.pan.charAt(tracksResult.pan.length()-1) == 'F')||(tracksResult.pan.charAt(tracksResult.pan.length()-1) == 'f'))
					{
						Log.v("uninpay", "pan contains F");
						tracksResult.pan = tracksResult.pan.substring(0,tracksResult.pan.length()-1);
					}

					Log.i("GetTracks ","pan= "+String.valueOf(dataResult.tlvVector.get(i).dataLen));
				
				}else if(memcmp(dataResult.tlvVector.get(i).tag, 0, EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA, 0, EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA.length)==0)
				{
					
					Log.i("GetTracks ","tagBuffLen1");
					tracksResult.Track2 = new String();
					tracksResult.Track2 = "";
					
					for(int j = 0; j<dataResult.tlvVector.get(i).dataLen; j++)
					{
						tracksResult.Track2 = tracksResult.Track2 +String.format("%02x", dataResult.tlvVector.get(i).data[j]);
					
					}
					
					// Track 2 gets the same trailing-F trim as the PAN; expiry date and sequence
					// number are kept exactly as formatted.
					if((tracksResult.Track2.charAt(tracksResult.Track2.length()-1) == 'F')||(tracksResult.Track2.charAt(tracksResult.Track2.length()-1) == 'f'))
					{
						Log.v("uninpay", "ticks contains F");
						tracksResult.Track2 = tracksResult.Track2.substring(0,tracksResult.Track2.length()-1);
					}
					
					Log.i("GetTracks ","Track2= "+String.valueOf(dataResult.tlvVector.get(i).dataLen));
					
				}else if(memcmp(dataResult.tlvVector.get(i).tag, 0, EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE, 0, EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE.length)==0)
				{	
					Log.i("GetTracks ","tagBuffLen3");
					tracksResult.expridDate = new String();
					tracksResult.expridDate = "";
				
					for(int j = 0; j<dataResult.tlvVector.get(i).dataLen; j++)
					{
						tracksResult.expridDate = tracksResult.expridDate +String.format("%02x", dataResult.tlvVector.get(i).data[j]);
					
					}
					
					Log.i("GetTracks ","expridDate= "+String.valueOf(dataResult.tlvVector.get(i).dataLen));
			
				}else if(memcmp(dataResult.tlvVector.get(i).tag, 0, EmvTagDef.EMV_TAG_5F34_IC_PANSN, 0, EmvTagDef.EMV_TAG_5F34_IC_PANSN.length)==0)
				{	
					Log.i("GetTracks ","tagBuffLen4");
					tracksResult.panserial = new String();
					
					tracksResult.panserial = "";
					for(int j = 0; j<dataResult.tlvVector.get(i).dataLen; j++)
					{
						tracksResult.panserial = tracksResult.panserial +String.format("%02x", dataResult.tlvVector.get(i).data[j]);
					
					}
					
					Log.i("GetTracks ","panserial= "+String.valueOf(dataResult.tlvVector.get(i).dataLen));
					
				}
			}
		}
		
		Log.i("GetTracks ","succed........"+String.valueOf(tracksResult.Track2.length()));
		
		return tracksResult;
	}
	
	/**
	 * Runs a full IC-card flow: StartEmv, then GetTracks and GetEmvData(inTradeData), and for an
	 * ONLINE result a PIN entry bound to the card's PAN; emvResult becomes true once the data
	 * steps succeed, and after a PIN entry commResult carries that exchange's status.
	 */
	public static ExecutEmvResult ExecutEmv(Context context,
            long amountAuthorized, long amountOtherAuthorized,
            BluetoothCommEnum.TRANSTYPE transType, 
            BluetoothCommEnum.ECASHPERMIT eCashPermit,
            BluetoothCommEnum.EMVEXECTYPE emvExecType, 
            BluetoothCommEnum.FORCEONLINE forceOnline,
            byte[] inTradeData, int maxPinLen, int pwdTimeOut)
    {
		ExecutEmvResult emvResult = new ExecutEmvResult();

		emvResult.emvResult = false;
		
		emvResult.startResult = StartEmv(context, amountAuthorized, amountOtherAuthorized, transType, 
    		eCashPermit, emvExecType, forceOnline);
		
		Log.i("ExecutEmv","startResult111");
		// commResult is assigned only inside this branch, so after a failed StartEmv exchange the
		// error is found in startResult.commResult.
		if(emvResult.startResult.commResult.equals(BLUETOOTHCOMMRET.NOERROR)) 
		{
			emvResult.commResult = emvResult.startResult.commResult;
			
			Log.i("ExecutEmv","GetEmvData222");
			// REJECT, FAIL and FALLBACK end the flow here and EndEmv is not sent.
			if((emvResult.startResult.execResult != BluetoothCommEnum.STARTEMVRESULT.REJECT)
					&&(emvResult.startResult.execResult != BluetoothCommEnum.STARTEMVRESULT.FAIL)
					&&(emvResult.startResult.execResult != BluetoothCommEnum.STARTEMVRESULT.FALLBACK)) 
			{
				emvResult.tracksResult = GetTracks(context);
				Log.i("ExecutEmv","96699996dddd........"+String.valueOf(emvResult.tracksResult.pan.length()));
				
				emvResult.commResult = emvResult.tracksResult.commResult;	
				
				if(emvResult.commResult.equals(BLUETOOTHCOMMRET.NOERROR)) 
				{
					// A null inTradeData makes GetEmvData request its built-in tag list.
					emvResult.dataResult = GetEmvData(context,inTradeData);				
					emvResult.commResult = emvResult.dataResult.commResult;	
					
					if(emvResult.dataResult.commResult.equals(BLUETOOTHCOMMRET.NOERROR))
					{
						if(emvResult.startResult.execResult == BluetoothCommEnum.STARTEMVRESULT.ONLINE) 
						{
						
							// onlinePinInput is forced true for ONLINE results, replacing whatever
							// StartEmv read from the reply.
							emvResult.startResult.onlinePinInput = true;
							Log.i("ExecutEmv", "gedtdata1 track11112="+"  onlinePinInput= "+String.valueOf(emvResult.startResult.onlinePinInput)+"  "+String.valueOf(emvResult.tracksResult.pan.length()));
							// PIN entry is skipped when the card gave no PAN, and emvResult is
							// still set true.
							if(emvResult.tracksResult.pan.length() != 0)
								{				
							
									emvResult.pinResult = InputPin(context, (byte)maxPinLen,		
										(byte)pwdTimeOut,	emvResult.tracksResult.pan);
										
									emvResult.commResult = emvResult.pinResult.commResult;
									emvResult.emvResult = true;
								
								}else
								{
									emvResult.emvResult = true;
								}
						
						}else
						{
							emvResult.emvResult = true;
						}
					}
				}
				
				Log.i("ExecutEmv", "EndEmv");
				// EndEmv runs for every flow that passed the result check above, whether the later
				// steps succeeded or not; its own status is not kept.
				EndEmv(context);
				
			}
		}
		
		return emvResult;

    }
	
	/**
	 * Same flow as ExecutEmv without the PIN step: emvResult is true when GetTracks and GetEmvData
	 * both succeed, and an ONLINE result leaves PIN entry to the caller.
	 */
	public static ExecutEmvResult ExecutEmvEx2(Context context,
			long amountAuthorized, long amountOtherAuthorized,
			BluetoothCommEnum.TRANSTYPE transType, 
			BluetoothCommEnum.ECASHPERMIT eCashPermit,
			BluetoothCommEnum.EMVEXECTYPE emvExecType, 
			BluetoothCommEnum.FORCEONLINE forceOnline,
			byte[] inTradeData)
	{
		ExecutEmvResult emvResult = new ExecutEmvResult();
		
		emvResult.emvResult = false;
		
		emvResult.startResult = StartEmv(context, amountAuthorized, amountOtherAuthorized, transType, 
				eCashPermit, emvExecType, forceOnline);
		
		Log.i("ExecutEmv","startResult111");
		if(emvResult.startResult.commResult.equals(BLUETOOTHCOMMRET.NOERROR)) 
		{
			emvResult.commResult = emvResult.startResult.commResult;
			
			Log.i("ExecutEmv","GetEmvData222");
			if((emvResult.startResult.execResult != BluetoothCommEnum.STARTEMVRESULT.REJECT)
					&&(emvResult.startResult.execResult != BluetoothCommEnum.STARTEMVRESULT.FAIL)
					&&(emvResult.startResult.execResult != BluetoothCommEnum.STARTEMVRESULT.FALLBACK)) 
			{
				emvResult.tracksResult = GetTracks(context);
				Log.i("ExecutEmv","96699996dddd........"+String.valueOf(emvResult.tracksResult.pan.length()));
				
				emvResult.commResult = emvResult.tracksResult.commResult;	

				if(emvResult.commResult.equals(BLUETOOTHCOMMRET.NOERROR)) 
				{
					emvResult.dataResult = GetEmvData(context,inTradeData);				
					emvResult.commResult = emvResult.dataResult.commResult;	
					
					if(emvResult.dataResult.commResult.equals(BLUETOOTHCOMMRET.NOERROR))
					{
						emvResult.emvResult = true;
					}
				}

				Log.i("ExecutEmv", "EndEmv");
				EndEmv(context);
				
			}
		}
		
		return emvResult;
	}
	
	/**
	 * Starts the reader's EMV process. For FULL execution the authorised amount, other amount and
	 * transaction type are packed as TLV into exec_data, otherwise exec_data is an empty string;
	 * the cash, execution-type and force-online flags and the phone's current time follow.
	 */
	public static StartEmvResult StartEmv(Context context, long amountAuthorized,
			long amountOtherAuthorized, BluetoothCommEnum.TRANSTYPE transType, 
			BluetoothCommEnum.ECASHPERMIT eCashPermit,
			BluetoothCommEnum.EMVEXECTYPE emvExecType,
			BluetoothCommEnum.FORCEONLINE forceOnline) {
		Log.i("StartEmvff", "--------StartEmvResult-\r\n");
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
	    
		if(emvExecType.equals(BluetoothCommEnum.EMVEXECTYPE.FULL)) 
		{
			byte[] dataBuf = new byte[256];//总指令长度
			int dataLen = 0;//数据总长度
			byte[]	tempData;

			{

				String amountAuthorizedStr = String.valueOf(amountAuthorized);
				// Each amount is padded with "0" to 12 characters by Misc.fillstr before asc2hex
				// packs those 12 characters, so 1234 becomes a 12-character string before packing.
				amountAuthorizedStr = Misc.fillstr(amountAuthorizedStr,"0",12,0);
				byte[] amountAuthorizedBuf = Misc.asc2hex(amountAuthorizedStr,0,12,0);

				dataLen = Misc.packTlv(dataBuf, dataLen, EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN,EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN.length,
						amountAuthorizedBuf, amountAuthorizedBuf.length);
			}

			{
				String otheramountAuthorizedStr = String.valueOf(amountOtherAuthorized);
				otheramountAuthorizedStr = Misc.fillstr(otheramountAuthorizedStr,"0",12,0);
				byte[] otheramountAuthBuf = Misc.asc2hex(otheramountAuthorizedStr,0,12,0);

				dataLen += Misc.packTlv(dataBuf, dataLen, EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN,EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN.length,
						otheramountAuthBuf, otheramountAuthBuf.length);
			}

			{
				tempData = new byte[1];
				// The transaction type is reduced to its one-byte value by
				// UpayPub.get_emv_trans_type.
				tempData[0] = UpayPub.get_emv_trans_type(transType);
				dataLen += Misc.packTlv(
						dataBuf,						
						dataLen,			
						EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE,       
						EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE.length,
						tempData,
						tempData.length);
			}

			// Only the first dataLen bytes of the 256-byte buffer are length-prefixed and sent.
			XnUtils.putBytes(inParams, "exec_data", Misc.byte2LLxx(dataBuf, dataLen));
			Log.i("StartEmv333", "amountAuthorized = " + String.valueOf(dataLen)
					+ "otheramountAuth=" + String.valueOf(dataBuf.length)+"cTransType="+tempData);

		} else 
		{
			XnUtils.putBytes(inParams, "exec_data", Misc.Str2LLxx(""));
		}

		XnUtils.putByte(inParams, "cash_ind", eCashPermit.toByte());
		XnUtils.putByte(inParams, "pboc_ind", emvExecType.toByte());
		XnUtils.putByte(inParams, "force_online", forceOnline.toByte());

		// current_time is the phone's local time as 14 digits: year, month, day, hour, minute,
		// second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		Log.i("StartEmv[KEY_CURRENT_TIME]", date);
		XnUtils.putString(inParams, "current_time", date);

		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.EXEC_ICCARD_STD,inParams);
		Log.i("StartEmv", "-------------------------------------------------------------\r\n");
		byte nResult = XnUtils.getByte(outParams,
				"result");

		StartEmvResult result_comm = new StartEmvResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(XnUtils.getByte(
				outParams, "result"));

		if (nResult == 0) 
		{
			Log.i("StartEmv", "------dddsddssdsd------------------------------------------------------\r\n");
			// execResult and onlinePinInput are read only on a successful exchange; onlinePinInput
			// is true only for the byte 1.
			result_comm.execResult = UpayPub.convertStartEmvResult(XnUtils.getByte(
					outParams, "exec_result"));
			result_comm.onlinePinInput = XnUtils.getByte(
					outParams, "online_pin_input") == 1 ? true : false;

		}
		
		Log.i("StartEmv", "--result---dddsddssdsd----------"+result_comm.execResult);
		
		return result_comm;

	}

	/**
	 * Requests EMV data for the tags in tradeData, or for a built-in list of 20 tags when
	 * tradeData is null, and unpacks the reply into tlvVector; the tag list is sent as
	 * concatenated tags without lengths.
	 */
	public static GetEmvDataResult GetEmvData(Context context, byte[] tradeData) {
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		GetEmvDataResult result_comm = new GetEmvDataResult();

		Log.i("GetEmvData", "1===============");

		// The built-in list covers 20 tags from EmvTagDef, appended in a fixed order into a
		// 256-byte buffer.
		if(tradeData == null) {
			Log.i("GetEmvData", "2===============");
			byte[] dataBuf = new byte[256];
			int dataLen = 0;

			System.arraycopy(EmvTagDef.EMV_TAG_9F26_IC_AC, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F26_IC_AC.length);
			dataLen += EmvTagDef.EMV_TAG_9F26_IC_AC.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F27_IC_CID, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F27_IC_CID.length);
			dataLen += EmvTagDef.EMV_TAG_9F27_IC_CID.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA.length);
			dataLen += EmvTagDef.EMV_TAG_9F10_IC_ISSAPPDATA.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F37_TM_UNPNUM, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F37_TM_UNPNUM.length);
			dataLen += EmvTagDef.EMV_TAG_9F37_TM_UNPNUM.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F36_IC_ATC, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F36_IC_ATC.length);
			dataLen += EmvTagDef.EMV_TAG_9F36_IC_ATC.length;

			System.arraycopy(EmvTagDef.EMV_TAG_95_TM_TVR, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_95_TM_TVR.length);
			dataLen += EmvTagDef.EMV_TAG_95_TM_TVR.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9A_TM_TRANSDATE, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9A_TM_TRANSDATE.length);
			dataLen += EmvTagDef.EMV_TAG_9A_TM_TRANSDATE.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE.length);
			dataLen += EmvTagDef.EMV_TAG_9C_TM_TRANSTYPE.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN.length);
			dataLen += EmvTagDef.EMV_TAG_9F02_TM_AUTHAMNTN.length;

			System.arraycopy(EmvTagDef.EMV_TAG_5F2A_TM_CURCODE, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_5F2A_TM_CURCODE.length);
			dataLen += EmvTagDef.EMV_TAG_5F2A_TM_CURCODE.length;

			System.arraycopy(EmvTagDef.EMV_TAG_82_IC_AIP, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_82_IC_AIP.length);
			dataLen += EmvTagDef.EMV_TAG_82_IC_AIP.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F1A_TM_CNTRYCODE, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F1A_TM_CNTRYCODE.length);
			dataLen += EmvTagDef.EMV_TAG_9F1A_TM_CNTRYCODE.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN.length);
			dataLen += EmvTagDef.EMV_TAG_9F03_TM_OTHERAMNTN.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F33_TM_CAP, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F33_TM_CAP.length);
			dataLen += EmvTagDef.EMV_TAG_9F33_TM_CAP.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F34_TM_CVMRESULT, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F34_TM_CVMRESULT.length);
			dataLen += EmvTagDef.EMV_TAG_9F34_TM_CVMRESULT.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F35_TM_TERMTYPE, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F35_TM_TERMTYPE.length);
			dataLen += EmvTagDef.EMV_TAG_9F35_TM_TERMTYPE.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F1E_TM_IFDSN, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F1E_TM_IFDSN.length);
			dataLen += EmvTagDef.EMV_TAG_9F1E_TM_IFDSN.length;

			System.arraycopy(EmvTagDef.EMV_TAG_84_IC_DFNAME, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_84_IC_DFNAME.length);
			dataLen += EmvTagDef.EMV_TAG_84_IC_DFNAME.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F09_TM_APPVERNO, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F09_TM_APPVERNO.length);
			dataLen += EmvTagDef.EMV_TAG_9F09_TM_APPVERNO.length;

			System.arraycopy(EmvTagDef.EMV_TAG_9F41_TM_TRSEQCNTR, 0, dataBuf, dataLen, EmvTagDef.EMV_TAG_9F41_TM_TRSEQCNTR.length);
			dataLen += EmvTagDef.EMV_TAG_9F41_TM_TRSEQCNTR.length;

			// The buffer is trimmed to the bytes actually filled before being length-prefixed.
			byte[] dataDataBuf = new byte[dataLen];

			System.arraycopy(dataBuf, 0, dataDataBuf, 0, dataLen);
			Log.i("GetEmvData", "21===============" + String.valueOf(dataLen));
			XnUtils.putBytes(inParams, "trade_data",
					Misc.byte2LLxx(dataDataBuf));
		} else
		{
			Log.i("GetEmvData", "3===============");
			XnUtils.putBytes(inParams, "trade_data",
					Misc.byte2LLxx(tradeData));
		}

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.GET_ICCARD_TRADE_DATA, inParams);

		byte nResult = XnUtils.getByte(outParams,
				"result");
		result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);

		if ((nResult == 0)) 
		{
			{
				// The raw reply is kept in tlvData and also split by Misc.unPackTlv into
				// tlvVector, which GetTracks searches by tag.
				byte[] resp_trade_data = XnUtils.getBytes(outParams,
						"resp_trade_data");
				result_comm.tlvLen = resp_trade_data.length;
				result_comm.tlvData = new byte[result_comm.tlvLen];
				Misc.memcpy(result_comm.tlvData, resp_trade_data,resp_trade_data.length);
				
				Misc.unPackTlv(result_comm.tlvVector, result_comm.tlvData, result_comm.tlvLen);
			}
		}

		return result_comm;
	}

	/**
	 * Passes the host's decision and authorisation data back to the card and maps the card's
	 * answer to an EMVDEALONLINERSP value.
	 */
	public static EmvDealOnlineRspResult EmvDealOnlineRsp(Context context,
			boolean accept, byte[] authData, int authDataLen) 
	{
		EmvDealOnlineRspResult result_comm = new EmvDealOnlineRspResult();
		byte[] dataStrBuf = new byte[authDataLen];
		Misc.memcpy(dataStrBuf, authData, authDataLen);
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		
		// accept is sent as 0x00 and reject as 0x01, followed by the first authDataLen bytes of
		// authData.
		XnUtils.putByte(inParams, "2auth_online_flag", (byte) (accept ? 0x00 : 0x01));
		XnUtils.putBytes(inParams, "2auth_data",  Misc.byte2LLxx(dataStrBuf));

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.EXEC_ICCARD_SECOND_AUTHORIZATION,inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);

		if (nResult == 0) 
		{
			byte hp_auth_result = XnUtils.getByte(outParams,
					"2auth_result");
			// 2auth_result 0x01 maps to SUCC, 0x04 to REJECT and 0xff to FAIL; another value
			// leaves authResult at its default, while a failed exchange always gives FAIL.
			if (hp_auth_result == 0x01) 
			{
				result_comm.authResult = BluetoothCommEnum.EMVDEALONLINERSP.SUCC;
				
			}else if(hp_auth_result == 0x04) 
			{
				result_comm.authResult = BluetoothCommEnum.EMVDEALONLINERSP.REJECT;
				
			} else if(hp_auth_result == (byte) 0xff)
			{
				result_comm.authResult = BluetoothCommEnum.EMVDEALONLINERSP.FAIL;
			} 
		} else 
		{
			result_comm.authResult = BluetoothCommEnum.EMVDEALONLINERSP.FAIL;
		
		}

		return result_comm;

	}

	/**
	 * Sends END_ICCARD_STD with an empty parameter map and reports only the exchange status.
	 */
	public static EndEmvResult EndEmv(Context context) 
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		
		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.END_ICCARD_STD, inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
	
		EndEmvResult result_comm = new EndEmvResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);

		return result_comm;
	}

	/**
	 * Reads the serial number, init status, custom info and firmware version, all only after a
	 * successful exchange.
	 */
	public static ReadPosInfoResult ReadPosInfo(Context context) {
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.GET_DEVINFO,inParams);

		byte nResult = XnUtils.getByte(outParams,
				"result");
		ReadPosInfoResult result_comm = new ReadPosInfoResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);
		if (nResult == 0) 
		{
			// sn is taken as raw bytes, not length-prefixed, and trimmed of surrounding
			// whitespace; vinfo and ver are length-prefixed and decoded by LLxx2Byte.
			result_comm.sn = new String(XnUtils.getBytes(outParams, "sn"));
			result_comm.sn = result_comm.sn.trim();
			result_comm.initStatus = UpayPub.convertPosStatus(XnUtils.getByte(outParams,
					"init_status"));

			byte[] ByteTemp = Misc.LLxx2Byte(XnUtils
					.getBytes(outParams, "vinfo"), false);

			result_comm.customInfo = new String(ByteTemp);
			
			ByteTemp = Misc.LLxx2Byte(XnUtils
					.getBytes(outParams, "ver"), false);
			result_comm.posVer = new String(ByteTemp);

		}

		return result_comm;
	}

	/**
	 * Copies 8 bytes of the reply's random field into randomNum on success.
	 */
	public static GetRandomResult GetRandomNum(Context context) 
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.GET_RANDOM,inParams);

		byte nResult = XnUtils.getByte(outParams,
				"result");
		GetRandomResult result_comm = new GetRandomResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);
		if (nResult == 0) {
			byte[] resd = XnUtils.getBytes(outParams, "random");
			Misc.memcpy(result_comm.randomNum, resd, 8);
		}

		return result_comm;
	}

	/**
	 * Sends mcode and tcode as plain strings; only the exchange status is returned.
	 */
	public static SetMTCodeResult SetMTCode(Context context,
			String mcode, String tcode) {
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		XnUtils.putString(inParams, "mcode", mcode);
		XnUtils.putString(inParams, "tcode", tcode);

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.SET_MTCODE,inParams);

		byte nResult = XnUtils.getByte(outParams,
				"result");
		SetMTCodeResult result_comm = new SetMTCodeResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);

		return result_comm;
	}

	/**
	 * Reads mcode and tcode back as strings, set only when the exchange succeeds.
	 */
	public static GetMTCodeResult GetMTCode(Context context) 
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		outParams = CommBlue.blue_comm_prc(context,
				XnSDKManager.GET_MTCODE, inParams);

		byte nResult = XnUtils.getByte(outParams,
				"result");
		GetMTCodeResult result_comm = new GetMTCodeResult();
		result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);
		if (nResult == 0) {
			result_comm.mcode = XnUtils.getString(outParams,
					"mcode");
			result_comm.tcode = XnUtils.getString(outParams,
					"tcode");

		}

		return result_comm;
	}

	/**
	 * Packs count, frequency, duration and gap each into its own 2-byte field with Misc.Int2ToByte
	 * and reports only the exchange status.
	 */
	public static BeepResult Beep(Context context, int nCount,
			int nFrequency, int nContinuous, int nGapTime)
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		byte[] wordbyte = new byte[2];
		Misc.Int2ToByte(nCount, wordbyte, 0, 2);
		XnUtils.putBytes(inParams, "beep_count", wordbyte);
		wordbyte = new byte[2];
		Misc.Int2ToByte(nFrequency, wordbyte, 0, 2);
		XnUtils.putBytes(inParams, "beep_freq", wordbyte);
		wordbyte = new byte[2];
		Misc.Int2ToByte(nContinuous, wordbyte, 0, 2);
		XnUtils.putBytes(inParams, "beep_time", wordbyte);
		wordbyte = new byte[2];
		Misc.Int2ToByte(nGapTime, wordbyte, 0, 2);
		XnUtils.putBytes(inParams, "beep_interval", wordbyte);

		outParams = CommBlue.blue_comm_prc(context, 	XnSDKManager.BEEP, inParams);

		byte nResult = XnUtils.getByte(outParams,
				"result");
		BeepResult comm_result = new BeepResult();
		comm_result.commResult = UpayPub.convertBluetoothCommErr(nResult);

		return comm_result;
	}

	/**
	 * datetime is sent as given, with no format check in this method.
	 */
	public static SetDateTimeResult SetDatetime(Context context,
			String datetime) 
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;
		
		XnUtils.putString(inParams, "datetime", datetime);

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.SET_DATETIME,inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		SetDateTimeResult result_COMM = new SetDateTimeResult();
		result_COMM.commResult = UpayPub.convertBluetoothCommErr(nResult);

		return result_COMM;
	}

	/**
	 * datetime is read as a string only after a successful exchange.
	 */
	public static GetDateTimeResult GetDatetime(Context context) 
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.GET_DATETIME, inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		GetDateTimeResult result_COMM = new GetDateTimeResult();
		result_COMM.commResult = UpayPub.convertBluetoothCommErr(nResult);
		if (nResult == 0)
		{
			result_COMM.datetime = XnUtils.getString
					(outParams, "datetime");
		}
		
		return result_COMM;
	}

	/**
	 * Sends RESET with no parameters and reports only the exchange status.
	 */
	public static ResetPosResult ResetPos(Context context) 
	{
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.RESET,inParams);

		byte nResult = XnUtils.getByte(outParams,
				"result");
		ResetPosResult result_COMM = new ResetPosResult();
		result_COMM.commResult = UpayPub.convertBluetoothCommErr(nResult);

		return result_COMM;
	}
	
	/**
	 * powerAction is sent as the single shutdown_status byte.
	 */
	public static PoweroffResult PoweroffPos(Context context, POWERACTION powerAction) {
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		XnUtils.putByte(inParams, "shutdown_status", powerAction.toByte());
		outParams = CommBlue.blue_comm_prc(context, XnSDKManager.SHUTDOWN, inParams);

		byte nResult = XnUtils.getByte(outParams, "result");
		PoweroffResult result_COMM = new PoweroffResult();
		result_COMM.commResult = UpayPub.convertBluetoothCommErr(nResult);

		return result_COMM;
	}

	/**
	 * Voltage and status come back as strings and level as a single byte, all read only on
	 * success.
	 */
	public static BatteryInforResult BatteryInfor(Context context) {
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		HashMap<String, Object> outParams;

		outParams = CommBlue.blue_comm_prc(context,	XnSDKManager.BATTY, inParams);

		BatteryInforResult result_COMM = new BatteryInforResult();
		
		byte nResult = XnUtils.getByte(outParams, "result");
		result_COMM.commResult = UpayPub.convertBluetoothCommErr(nResult);
		if (nResult == 0) 
		{
			result_COMM.Voltage = XnUtils.getString(outParams,"battery_voltage");
			result_COMM.vostate= XnUtils.getString
					(outParams, "battery_status");
			result_COMM.level = XnUtils.getByte(outParams, "battery_level");
		}

		return result_COMM;
	}
	
	/**
	 * Loads a public-key file and an optional signature file. The key path must be non-empty; the
	 * signature path may be null or empty, in which case an empty signature field is sent;
	 * loadResult is true only when rval is 1, unlike the key loaders above that test for 0.
	 */
	public static LoadPubKeyFileResult LoadPubKeyFileFunc(Context context, String pubKeybinUrl,
			String PubKeysignbinUrl, int timeout)
	{
		
		LoadPubKeyFileResult result_comm = new  LoadPubKeyFileResult();
		
		// OTHERERR is the default, so every early return and every caught exception reports
		// OTHERERR unless the exchange has already set commResult.
		result_comm.commResult = BLUETOOTHCOMMRET.OTHERERR;

		if ((pubKeybinUrl == null)||(pubKeybinUrl.length()== 0)) 
		{
			Log.i("LoadPubKeyFileFunc", "PubKeybinUrl error!");
			return result_comm;
		}
		Log.i("LoadPubKeyFileFunc", pubKeybinUrl);

		
		int nPubKeySignLen = 0;
		if ((PubKeysignbinUrl !=null)&& (PubKeysignbinUrl.length()!= 0))
		{
			Log.i("LoadPubKeyFileFunc", PubKeysignbinUrl);
			// nPubKeySignLen only flags whether a signature path was given; its value is the
			// path's length, not the file's.
			nPubKeySignLen = PubKeysignbinUrl.length();
		}else
		{
			nPubKeySignLen = 0;
			Log.i("LoadPubKeyFileFunc", "PubKeySignbinUrl no text");		
		}
		try
		{
			Log.i("LoadPubKeyFileFunc", "LoadPubKeyFileResult");
			File fileSource, fileSourceSign;

			FileInputStream fin;
			FileInputStream fsignin;
			int iFileSize;
			byte[] pubkeyContent = null;
			
			fileSource = new File(pubKeybinUrl);
			fileSourceSign = null;
			
			if (nPubKeySignLen != 0)
			{
				fileSourceSign = new File(PubKeysignbinUrl);
				
			}
			
			try
			{		
				if (!fileSource.exists())
				{
					Log.i("LoadPubKeyFileFunc", "文件不存在");
					return result_comm;
				}
				
				if (nPubKeySignLen != 0)
				{	
				
					if (!fileSourceSign.exists())
					{
						Log.i("LoadPubKeyFileFunc", "sign文件不存在");
						
						return result_comm;
					}
				}

			}catch(Exception ex)
			{
				return result_comm;
			}
			try
			{
				fin = new FileInputStream(fileSource);
				fsignin = null;
				if (nPubKeySignLen != 0)
				{
					fsignin = new FileInputStream(fileSourceSign);
					// Each file is taken with a single read of at most 1000 bytes into a fixed
					// buffer.
					pubkeyContent = new byte[1000];
					iFileSize = fsignin.read(pubkeyContent, 0, 1000);						
				}else
				{
					iFileSize = 0;
				}
				Log.i("LoadAppSignFile2", "LoadAppSignFileResult");
				
				byte[] fileContent = new byte[1000];
				
				int iAppFileSize;
				{
					iAppFileSize = fin.read(fileContent, 0, 1000);						
				}
				
				
				HashMap<String, Object> inParams = new HashMap<String, Object>();
				HashMap<String, Object> outParams;

				XnUtils.putBytes(inParams, "pubkey_file_content",
						Misc.byte2LLxx(fileContent, iAppFileSize));
				
				if (nPubKeySignLen != 0)
				{
					XnUtils.putBytes(inParams, "pubkey_sign_file_content", Misc.byte2LLxx(pubkeyContent, iFileSize));
				
				}else
				{
					Log.i("LoadAppSignFile2", "nPubKeySignLen == 0");
					// Without a signature file the field is built from zero bytes of fileContent,
					// giving an empty length-prefixed value.
					XnUtils.putBytes(inParams, "pubkey_sign_file_content", Misc.byte2LLxx(fileContent, 0));
				}
				// The caller's timeout is handed to CommBlue.SetTimeout before the exchange.
				CommBlue.SetTimeout(timeout);

				outParams = CommBlue.blue_comm_prc(context, 
						XnSDKManager.PUBKEY_FILE, inParams);
				
				inParams.clear();

				fin.close();
				if (nPubKeySignLen != 0)
				{
					fsignin.close();
				}
				
				byte nResult = XnUtils.getByte(outParams, "result");
				result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);
				if (nResult == 0) 
				{

					Log.i("convertBluetoothCommErr", "result.commResult ok!");
					
					// rval is read only when the exchange succeeded; otherwise loadResult keeps
					// its default.
					result_comm.loadResult = XnUtils.getByte(
							outParams, "rval") == 1 ? true : false;
				}
				
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result_comm;
	}
	
	/**
	 * Sends one signature file, read with a single call of at most 1000 bytes, with SIGN_FILE;
	 * only the exchange status is reported, and a missing file or any exception gives OTHERERR.
	 */
	public static LoadAppSignFileResult LoadAppSignFile(Context context, String binUrl, int timeout)
	{
		Log.i("AppSignFile", binUrl);
		
		LoadAppSignFileResult result_comm = new  LoadAppSignFileResult();
		result_comm.commResult = BLUETOOTHCOMMRET.OTHERERR;
	
		try
		{
			Log.i("LoadAppSignFile", "LoadAppSignFileResult");
			File fileSource;
			FileInputStream fin;
			
			fileSource = new File(binUrl);
	
			try
			{
				if (!fileSource.exists())
				{
					Log.i("uninpayddd", "文件不存在");
					
					return result_comm;
				}
			}catch(Exception ex)
			{
				return result_comm;
			}
			
			try
			{
				fin = new FileInputStream(fileSource);
				
				Log.i("LoadAppSignFile2", "LoadAppSignFileResult");
				byte[] fileContent = new byte[1000];
				
				int iFileSize;
				{
					iFileSize = fin.read(fileContent, 0, 1000);						
				}
				
				HashMap<String, Object> inParams = new HashMap<String, Object>();
				HashMap<String, Object> outParams;

				XnUtils.putBytes(inParams, "sign_file_content",
						Misc.byte2LLxx(fileContent, iFileSize));
				
				CommBlue.SetTimeout(timeout);

				outParams = CommBlue.blue_comm_prc(context, 
						XnSDKManager.SIGN_FILE, inParams);
				
				inParams.clear();
				fin.close();
						
				byte nResult = XnUtils.getByte(outParams, "result");
				result_comm.commResult = UpayPub.convertBluetoothCommErr(nResult);
			
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result_comm;		
	}
	
	/**
	 * Uploads the file at url with the UPDATE command. When offSet is 0 a status 0x01 request
	 * starts the transfer; each following request has status 0x02, a 4-byte little-endian offset
	 * and up to 512 bytes, and the reply's update_checksum must equal the SHA digest of that
	 * block. Once every block is accepted the whole file is hashed and sent with status 0x03;
	 * offset in the result tells the caller where to resume.
	 */
	public static UpdatePosResult UpdatePosEx(Context context, String url, IUpdatePosProc proc, int offSet, int timeout) 
	{
		Log.i("uninpay", url);
		
		UpdatePosResult resulth = new UpdatePosResult();
		resulth.bUpdateSucc = false;
		// offset starts at offSet, so a return before any block is counted, such as a cancel,
		// reports the starting offset.
		resulth.offset = offSet;
			
		if (proc != null)
		{
			// OTHERERROR is set up front and replaced only by CANCEL or FILENOTFOUND; success
			// leaves it in place, so callers check bUpdateSucc.
			proc.SetErrorCode(UPDATEERRORCODE.OTHERERROR);
		}
		
		try
		{
		FileInputStream fin;
		File fileSource;
		Log.i("uninpayddd", "UpdatePosEx");
		fileSource = new File(url);
		
		try
		{
			if (!fileSource.exists())
			{
				Log.i("uninpayddd", "文件不存在");
				
				return resulth;
			}
		}catch(Exception ex)
		{
			return resulth;
		
		}
		
		try {

			fin = new FileInputStream(fileSource);
			Log.i("uninpay2", "UpdatePosEx");
			byte[] data = new byte[512];
			
			// available() is read before skipping, so fileLength is the full size the loop counts
			// up to.
			int fileLength = fin.available();

			// "SHA" is SHA-1 in the standard Java providers; the same digest object serves the
			// per-block checks and the final whole-file hash.
			final MessageDigest md = MessageDigest.getInstance("SHA");

			HashMap<String, Object> inParams = new HashMap<String, Object>();
			HashMap<String, Object> outParams = null;

			final byte request_status=0x01;
			

			byte[] offSetBuf = new byte[] { 0, 0, 0, 0 };
			
			XnUtils.putByte(inParams, "request_status", request_status);
			XnUtils.putBytes(inParams, "content_offset", offSetBuf);
			XnUtils.putBytes(inParams, "content", Misc.Str2LLxx(""));

			CommBlue.SetTimeout(timeout);
		
			final byte fist_status1=0x02;

			// The start request goes out only for a fresh upload; a resume with offSet above 0
			// goes straight to the blocks.
			if (offSet==0)
			{
			 Log.i("UpdatePosEx", "createfile-------");
			
			 outParams = CommBlue.blue_comm_prc(context, 
					XnSDKManager.UPDATE, inParams);
			 if ((XnUtils.getByte(
						outParams,"result") != 0x00)||(!XnUtils.getString(
								outParams, "resp_code").equals("00")))
				{
					fin.close();
					proc.SetErrorCode(UPDATEERRORCODE.OTHERERROR);
					Log.i("UpdatePosEx", "通讯失败");
					return resulth;
				}
			}
			// resulte_check becomes 1 only on a digest mismatch; a failed reply is caught through
			// outParams after the loop.
			byte resulte_check = 0;
			
			
			// The first block skips the reply check, since on a resume outParams has not been
			// filled yet.
			boolean fisrt = true;
			
			Log.i("uninpay", "offSet="+String.valueOf(offSet));

			// Skipping offSet bytes makes the first block start where the earlier call stopped.
			fin.skip(offSet);
				
			Log.i("uninpay", "skip-----------");
					
		
			// Worked example: a 1300-byte file from offSet 0 goes out as blocks at offsets 0, 512
			// and 1024 of 512, 512 and 276 bytes, leaving totSize at 1300.
			int totSize = offSet;
			int actualReadLen = 0;
			while (totSize<fileLength) 
			{
						
					if ((fisrt == true)
							||((fisrt == false)&&(XnUtils.getByte(
									outParams,"result") == 0x00) && (XnUtils.getString(
											outParams, "resp_code")
											.equals("00")))) {
						
						fisrt = false;


						if (proc != null) {
							// Cancel is polled before each block, and progress is reported as
							// bytes counted so far against the full length.
							if (proc.Cancel()) {
								proc.SetErrorCode(UPDATEERRORCODE.CANCEL);
								fin.close();
								return resulth;
							}
	
							proc.UpdateProcess(totSize, fileLength);
						}
	
						// Clearing drops the previous request's fields before this block's fields
						// are added.
						inParams.clear();
	
						

						XnUtils.putByte(inParams, "request_status", fist_status1);
	
						byte[] intBuff = new byte[4];
	
						// The offset is written little-endian, so 1024 becomes the bytes 00 04 00
						// 00.
						Misc.Int2ToByteLittleEndian(totSize, intBuff, 0, 4);
						Log.i("uninpay", "Int2ToByteLittleEndian=" + String.valueOf(totSize)+ "intBuff" + intBuff);
						XnUtils.putBytes(inParams, "content_offset", intBuff);
						
						actualReadLen = fin.read(data, 0, 512);
						Log.i("uninpay", "actualReadLen=" + String.valueOf(actualReadLen));
						
						byte[] digest;
						// digest(data) hashes the full block and resets in one step; a short last
						// block hashes only actualReadLen bytes, so bytes left over from the
						// earlier block are not included.
						if (actualReadLen == 512) {
							digest = md.digest(data);
						} else {
							md.update(data, 0, actualReadLen);
							digest = md.digest();
							md.reset();
						}
	
						// content is length-prefixed from only the actualReadLen bytes just read.
						XnUtils.putBytes(inParams, "content", Misc.byte2LLxx(data, actualReadLen));
	
						Log.i("uninpay1", "blue_comm_prc-----------------------");
						outParams = CommBlue.blue_comm_prc(context, XnSDKManager.UPDATE, inParams);
						Log.i("uninpay1", "blue_comm_prc1-----------------------");
	
						if (XnUtils.getByte(outParams, "result") == 0x00) {
	
							// A mismatch between the local block digest and the reader's
							// update_checksum stops the upload.
							if (Misc.memcmp(digest , XnUtils.getBytes(outParams,"update_checksum"),digest.length) != 0) {
								Log.i("uninpay1", "shaerror-----------------------");
								resulte_check = 1;
								break;
							}
						} else {
	
							// A non-zero result stops the loop with resulte_check 0; the check
							// after the loop still sees the failed reply.
							if (XnUtils.getByte(outParams, "result") != 0x00) {
								Log.i("uninpay", "shaerror1-----------------------------");
								resulte_check = 0;
								break;
							}
		
						
						}
						// totSize advances only after the block's reply passed the digest check,
						// so offset never counts a rejected block.
						totSize += actualReadLen;
						Log.i("uninpay", "offSet1 actualReadLen=" + String.valueOf(totSize)+","+String.valueOf(actualReadLen));
					
				} else {
					// the reader rejected the previous block; the check below reports the failure
					break;
				}
			}
			
			Log.i("uninpay", "!!!! fileLength=" + String.valueOf(totSize)+","+String.valueOf(fileLength));
			
			inParams.clear();
			fin.close();
			
			// offset is the byte count the reader accepted, usable as offSet for a retry.
			resulth.offset = totSize;
						
						// A digest mismatch or a failed last reply reports OTHERERROR and skips
						// the final request.
						if ((resulte_check != 0) || (XnUtils.getByte(
								outParams, "result") != 0x00)||(!XnUtils.getString(
										outParams, "resp_code").equals("00"))) {
							if (proc != null) {
								proc.SetErrorCode(UPDATEERRORCODE.OTHERERROR);
							}
						} else
						{
							byte[] digest;
							{
							
								// The file is read again from the start in 10240-byte chunks so
								// the final digest covers the whole file, not just the blocks sent
								// in this call.
								fileSource = new File(url);
								fin = new FileInputStream(fileSource);
								byte[] tempData = new byte[10240];

								int tempNum = 0;

								while ((tempNum = fin.read(tempData, 0, 10240)) != -1) 
								{
									Log.v("uninpay", String.valueOf(tempNum));
									
									md.update(tempData, 0, tempNum);
								}
								fin.close();
								digest = md.digest();
								Log.i("uninapy",Misc.hex2asc(digest, digest.length*2, 0));
							}
							final byte fist_status3 = 0x03;
							// The final request reuses the cleared map with status 0x03, a zero
							// offset and the whole-file digest as content.
							XnUtils.putByte(inParams, "request_status", fist_status3);
							
							byte[] intBuff = new byte[4];
							XnUtils.putBytes(inParams, "content_offset",
									intBuff);

							XnUtils.putBytes(inParams, "content",
									Misc.byte2LLxx(digest));
							outParams = CommBlue.blue_comm_prc(context, 
									XnSDKManager.UPDATE, inParams);
							Log.i("uninapy", "update result end " + String.valueOf(XnUtils.getByte(outParams, "result")));
							// bUpdateSucc becomes true only when the reader accepts this final
							// request.
							if ((XnUtils.getByte(
									outParams,"result") == 0x00)&&(XnUtils.getString(
											outParams, "resp_code").equals("00"))) {
								
								resulth.bUpdateSucc = true;
							}
							Log.i("uninapy", "update result:" + String.valueOf(resulth.bUpdateSucc));
						} 
		
					} catch (FileNotFoundException et) {
				
						// On a missing file a status 0x03 request with a string of zero digits as
						// content is sent before FILENOTFOUND is reported.
						HashMap<String, Object> inParams = new HashMap<String, Object>();
						byte[] offSetBuf1 = new byte[] { 0, 0, 0, 0 };
						
						XnUtils.putByte(inParams, "request_status", (byte) 0x03);
						XnUtils.putBytes(inParams, "content_offset", offSetBuf1);
						XnUtils.putBytes(inParams, "content", Misc.Str2LLxx("00000000000000000000"));
				
						CommBlue.blue_comm_prc(context, XnSDKManager.UPDATE, inParams);
						
						if (proc != null) {
							proc.SetErrorCode(UPDATEERRORCODE.FILENOTFOUND);
						}
			
						resulth.bUpdateSucc = false;
					} catch (Exception e) {
						e.printStackTrace();
						resulth.bUpdateSucc = false;
					
					}	
		}catch(Exception ex)
		{
			resulth.bUpdateSucc = false;
			ex.printStackTrace();
		}
		Log.i("uninpay", "resulth=" + String.valueOf(resulth.offset));
		
		return resulth;
	}
	
	/**
	 * Starts a fresh upload from offset 0 with a timeout of 60.
	 */
	public static UpdatePosResult UpdatePos(Context context, String url, IUpdatePosProc proc) 
	{
		return UpdatePosEx(context, url, proc, 0, 60);
	}
	
	/**
	 * Connects through BluetoothService (comm type 1) to strAddr and polls the state once a second
	 * for up to timeout rounds, so timeout 30 waits about 30 seconds; an existing connection
	 * returns true at once without touching BlueToothCommType.
	 */
	public static ConnectPosResult connectPosEx(Context context, String strAddr, int timeout) {

		ConnectPosResult result = new ConnectPosResult();
		BluetoothService blueSer = BluetoothService.getInstance(context);
			
		if (blueSer.getState() == BluetoothService.STATE_CONNECTED) {
			result.bConnected = true;
			return result;
		}
		// Recording type 1 makes disconnectPos and posConnected use BluetoothService afterwards.
		XnSetting.BlueToothCommType = 1;
		
		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
		// The adapter is switched on if it is off; enable() only starts that change, and the
		// connect follows without waiting for it.
		if (!btAdapt.isEnabled()) {
			btAdapt.enable();
		}
		
		blueSer.setAddress(strAddr);			
		blueSer.connect();
		
		for (int i = 0; i < timeout; i++) {
			if (blueSer.getState() == BluetoothService.STATE_CONNECTED) {
				break;
			}
			Misc.Sleep(1000);
		}
		
		Log.i("uninpay", "connect blue state: " + blueSer.getState());				
		result.bConnected = (blueSer.getState() == BluetoothService.STATE_CONNECTED) ? true : false;

		return result;
	}
	

	/**
	 * Uses a wait of 30 one-second rounds.
	 */
	public static ConnectPosResult connectPos(Context context, String strAddr) {
		return connectPosEx(context, strAddr, 30);
	}
	
	/**
	 * Returns 1 when the system reports Bluetooth Low Energy support and 0 otherwise.
	 */
	private static int nIsSupportBleFunc(Context context)
	{
		boolean blueToothFlag2 = false;
		int nRet = 0;
		
		blueToothFlag2 = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		if (blueToothFlag2)
		{
			nRet = 1;
		}
		else
		{
			nRet = 0;
		}
		
		return nRet;
		
	}
	
	/**
	 * Chooses the transport from the device name: a name starting with XnSetting.BM77_DEVICE_TYPE
	 * uses BluetoothService (type 1), any other name uses QppActivity (type 2) when the phone
	 * supports BLE, and otherwise the call fails; both paths wait up to 30 one-second rounds.
	 */
	public static ConnectPosResult connectPosEx2(Context context, String strAddr, String strDeviceName) {

		ConnectPosResult result = new ConnectPosResult();
		BluetoothService blueSer = BluetoothService.getInstance(context);
		QppActivity qppActivity = QppActivity.getInstance(context);
		byte nDevType = 0;
		
		// A null or empty address or name fails at once without changing BlueToothCommType.
		if ((strAddr == null) || (strAddr.length() <= 0))
		{
			result.bConnected = false;
			return result;
		}
			
		if ((strDeviceName == null) || (strDeviceName.length() <= 0))
		{
			result.bConnected = false;
			return result;
		}
		
		// nDevType records BLE support and only matters for names that do not match
		// BM77_DEVICE_TYPE.
		if (1 == nIsSupportBleFunc(context))
		{
			nDevType = 1;
		}
		
		// A name shorter than five characters is not treated as BM77_DEVICE_TYPE.
		if ((strDeviceName.length() >= 5) && strDeviceName.substring(0,5).equals(XnSetting.BM77_DEVICE_TYPE))
		{
			XnSetting.BlueToothCommType = 1;
		}else
		{
			if (nDevType == 1)
			{
				XnSetting.BlueToothCommType = 2;
			}else
			{
				result.bConnected = false;
				return result;			
			}		
		}
			
		// The already-connected checks run after BlueToothCommType is set, so each tests the link
		// of the transport just chosen.
		if (XnSetting.BlueToothCommType == 1)
		{
			if (blueSer.getState() == BluetoothService.STATE_CONNECTED) 
			{
				result.bConnected = true;
				return result;
			}
		}else
		{			
			if (QppActivity.mConnected) 
			{
				result.bConnected = true;
				return result;
			}
		}

		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
		if (!btAdapt.isEnabled()) 
		{
			btAdapt.enable();
		}
		
		Log.i("connectPosEx", "Build.VERSION.SDK_INT : "+ String.valueOf(Build.VERSION.SDK_INT));
		
		if (XnSetting.BlueToothCommType == 1)
		{
			blueSer.setAddress(strAddr);			
			blueSer.connect();
			
			for (int i = 0; i < 30; i++)
			{
				if (blueSer.getState() == BluetoothService.STATE_CONNECTED)
				{
					break;
				}
				Misc.Sleep(1000);
			}
			
			Log.i("uninpay", "connect blue state: " + blueSer.getState());				
			result.bConnected = (blueSer.getState() == BluetoothService.STATE_CONNECTED) ? true : false;			
		}else
		{
			qppActivity.setAddress(strAddr);			
			qppActivity.connect();
			
			for (int i = 0; i < 30; i++)
			{
				if (QppActivity.mConnected == true)
				{
					break;
				}
				Misc.Sleep(1000);
			}		
			
			// The QPP path waits one more second after its polling ends, whether or not mConnected
			// turned true.
			Misc.Sleep(1000);
			
			Log.i("connectGatt", "3333333333.........fdafdaf.....qppActivity.mConnected = "+String.valueOf(QppActivity.mConnected));

			result.bConnected = QppActivity.mConnected;
		}
		
		return result;
		
	}
		
	/**
	 * Looks for a bonded device whose name equals strName exactly and connects to its address
	 * through connectPosEx; with no match it returns not connected without scanning for new
	 * devices.
	 */
	public static ConnectPosResult connectPosByName(Context context, String strName, int timeout)
	{
		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();

		Set<BluetoothDevice> pairedDevices = btAdapt.getBondedDevices();
		Log.i("connectPosByName:", "pairedDevices.size()"+String.valueOf(pairedDevices.size()));
		for (BluetoothDevice blueDev : pairedDevices)
		{
			Log.i("connectPosByName:", " name0"+blueDev.getName()+"  "+strName);
			if (blueDev.getName().equals(strName))
			{
				Log.i("connectPosByName:", " name"+blueDev.getName());
				return connectPosEx(context, blueDev.getAddress(), timeout);	
			}		
		}
		
		Log.i("connectPosByName:", " name=-1");
		
		ConnectPosResult result = new ConnectPosResult();
		result.bConnected =  false;

		return result;
	}
	
	/**
	 * Like connectPosByName, but when no bonded device matches, or none are bonded, it opens the
	 * system Bluetooth settings screen so the user can pair, and returns not connected.
	 */
	public static ConnectPosResult connectPosByNameEx(Context context, String strName, int timeout)
	{
		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();

		Set<BluetoothDevice> pairedDevices = btAdapt.getBondedDevices();
		Log.i("connectPosByName:", "pairedDevices.size()"+String.valueOf(pairedDevices.size()));
		
		if (pairedDevices.size() > 0) 
		{
			for (BluetoothDevice blueDev : pairedDevices)
			{
				Log.i("connectPosByName:", " name0"+blueDev.getName()+"  "+strName);
				if (blueDev.getName().equals(strName))
				{
					Log.i("connectPosByName:", " name"+blueDev.getName());
					return connectPosEx(context, blueDev.getAddress(), timeout);	
				}		
			}
			
			Intent intent = new Intent();    
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that
            // is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);    
            context.startActivity(intent);
			
			Log.i("connectPosByName:", " name=-1");
		}else
		{
			Intent intent = new Intent();    
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);    
            context.startActivity(intent);		
		}
		
		ConnectPosResult result = new ConnectPosResult();
		result.bConnected =  false;

		return result;
	}
	
	/**
	 * Disconnects whichever transport BlueToothCommType names; with any other value nothing
	 * happens.
	 */
	public static void disconnectPos(Context context) 
	{
		if (XnSetting.BlueToothCommType == 1)
		{
			BluetoothService blueSer = BluetoothService.getInstance(context);

			if (blueSer.getState() == BluetoothService.STATE_CONNECTED) {
				blueSer.disconnect();
			}			
		}else if (XnSetting.BlueToothCommType == 2)
		{
			QppActivity qppActivity = QppActivity.getInstance(context);
			
			if (QppActivity.mConnected == true)
			{
				qppActivity.disconnect();
				// A 1.5-second wait follows a QPP disconnect before the method returns.
				Misc.Sleep(1500);
			}
		}

	}
	
	/**
	 * true for connected
	 */
	public static boolean posConnected(Context context) 
	{
		// Reports the link state of the transport named by BlueToothCommType; a value other than 1
		// or 2 reports false.
		if (XnSetting.BlueToothCommType == 1)
		{
			BluetoothService blueSer = BluetoothService.getInstance(context);
			Log.i("uninpay", "posConnected1: " + blueSer.getState());

			return (blueSer.getState() == BluetoothService.STATE_CONNECTED) ? true
					: false;			
		}else if (XnSetting.BlueToothCommType == 2)
		{
			QppActivity.getInstance(context);
			return QppActivity.mConnected;
		}
		
		return false;

	}
	
	/**
	 * Creates a fresh XnSDKManager for the context and calls Cancel on it.
	 */
	public static void CancelComm(Context context)
	{
		XnSDKManager commManager = new XnSDKManager(context);
		commManager.Cancel();
	}
	
	/**
	 * Returns the version string from a fresh XnSDKManager.
	 */
	public static String SDKVer(Context context)
	{
		XnSDKManager commManager = new XnSDKManager(context);
		return commManager.GetVersion();
	}
}
