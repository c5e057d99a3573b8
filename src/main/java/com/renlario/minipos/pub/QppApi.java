/*
 * Speaks the reader's framed protocol over BLE GATT through static state shared by all callers.
 * qppEnableEx finds the write characteristic and the notify-only characteristics of a known
 * service, then subscribes them in a chain driven by onDescriptorWrite. qppSendData splits a
 * request into 20-byte writes and records the command. Each notification passes through
 * updateValueForNotification to QppReceiveData, which rebuilds an 'X' 'N' frame across packets. A
 * complete frame with the expected ID goes with the recorded command to MessageFactory and on to
 * the callback. Only one request and one frame can be in flight, because that state lives in
 * single static fields.
 */
package com.renlario.minipos.pub;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.renlario.minipos.manager.MessageFactory;
import com.renlario.minipos.manager.XnSDKManager;
import com.renlario.minipos.util.Logger;
import com.renlario.minipos.util.XnSetting;
import com.renlario.minipos.util.XnUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@TargetApi(18)
public class QppApi
{
	private static final String UUIDDes = "00002902-0000-1000-8000-00805f9b34fb";
	/**
	 * Maximum bytes per characteristic write; longer requests are split into chunks of this size.
	 */
	private static final int qppServerBufferSize = 20;
	private static BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
	private static String uuidQppService = "0000fee9-0000-1000-8000-00805f9b34fb";
	private static String uuidQppCharWrite = "d44bc439-abfd-45a2-b575-925416129600";
	/**
	 * Index of the next entry in arrayNtfCharList to subscribe. qppEnable, qppEnableEx and
	 * setQppNextNotify advance it.
	 */
	private static byte notifyCharaIndex = 0;
	/**
	 * Stays false until every collected notify characteristic is subscribed. Until then
	 * updateValueForNotification drops incoming data.
	 */
	private static boolean NotifyEnabled = false;
	private static ArrayList<BluetoothGattCharacteristic> arrayNtfCharList = new ArrayList<BluetoothGattCharacteristic>();
	private static String TAG = QppApi.class.getSimpleName();
	private static XnSDKManager.DataCallback iCallback;
	
	/**
	 * Command of the last qppSendData call, passed to MessageFactory so that the reply is parsed
	 * for that command.
	 */
	private static int mCmd = -1;

	public static void setDatacallback(XnSDKManager.DataCallback callback) {
		iCallback = callback;
	}

	/**
	 * Frame state kept between notifications: len is the expected total frame length, inCount the
	 * bytes gathered so far and data the frame buffer. isStx and isNumCacl mark that the header
	 * and the length have been read.
	 */
	static int len = 0, inCount = 0;
	static byte[] data = null;
	
	static boolean isStx = false;
	static boolean isNumCacl = false;

	private static void resetFrame()
	{
		inCount = 0;
		data = null;
		len = 0;
		isStx = false;
		isNumCacl = false;
	}
	 
	/**
	 * Parses one notification packet. A packet that starts a frame must begin with 'X' 'N' and two
	 * length bytes; otherwise it is dropped. Later packets are appended until inCount reaches len,
	 * then the frame is dispatched and the state is reset. Any exception resets the frame.
	 */
	public static void QppReceiveData(byte[] value)
	{
		Logger.d(TAG," waiting for data.");
		byte tmpBuf[] = new byte[1024];
		
		int nOffset = 0, nLength = value.length;
		
		try 
		{
			while (nLength > 0) 
			{
				if(!isStx){
					if(nLength < 2){
						nLength = 0;
						continue;
					}
					System.arraycopy(value, 0, tmpBuf, 0, 2);
					
					if(tmpBuf[0] == 'X' && tmpBuf[1] == 'N'){
						isStx = true;
					}else{
						// no frame start: drop this packet
						nLength = 0;
						continue;
					}
					
					inCount += 2;
					nOffset += 2;
					nLength -= 2;
					
					continue;
					
				}
				if(!isNumCacl){
					if(value.length < 4){
						resetFrame();
						nLength = 0;
						continue;
					}
					System.arraycopy(value, 2, tmpBuf, 0, 2);
					
					// Each length byte is read as two decimal digits through its hex text. For
					// bytes 0x01 0x00 this gives "01" and "00", so 1*100 + 0 = 100 data bytes,
					// plus 6 for header, length, checksum and CRC: len = 106. A byte such as 0x1A
					// makes parseInt throw, and the outer catch resets the frame.
					String w1 = String.format("%02X", (tmpBuf[0]& 0xFF));
					String w2 = String.format("%02X", (tmpBuf[1]& 0xFF));							
					
					//'X' 'N' 01 00 82 00 AC Data FC CRC
					len = Integer.parseInt(w1)*100+Integer.parseInt(w2)
							+2//XN header
							+2//Len
							+1//check_sum
							+ 1;//CRC
					
					// A frame shorter than 8 bytes cannot reach the bytes at index 5 to 7 read on
					// dispatch, so it is discarded.
					if(len < 8){
						resetFrame();
						nLength = 0;
						continue;
					}
					
					data = new byte[len];	
					
					//copy XN header and length digits
					data[0] = 'X';
					data[1] = 'N';
					
					data[2] = tmpBuf[0];
					data[3] = tmpBuf[1];					
				
					isNumCacl = true;
					
					inCount += 2;
					nOffset += 2;
					nLength -= 2;
					
					continue;
					
				}

				
				// A packet that would run past the expected length discards the whole frame
				// instead of writing beyond data.
				if(data == null || nLength > len - inCount){
					resetFrame();
					nLength = 0;
					continue;
				}
				
				System.arraycopy(value, nOffset, data, inCount, nLength);
				inCount += nLength;

				if(inCount == len)
				{	
					// 7 : ServerID
					if(XnSetting.ID == 0x7F)
					{
						XnSetting.ID = 0x00;
					}
					
					// A frame is dispatched only when byte 7 is one more than XnSetting.ID. An ID
					// of 0x7F is first wrapped to 0, so a byte 7 of 1 then matches. Frames that
					// fail the check are dropped without a callback.
					if(XnSetting.ID == (byte)(data[7] - (byte)0x01))
					{
						// 블루투스 에러 코드 
						if(  data[5] == 0x1D && data[6] == 0x08 )
						{
							Logger.v(TAG,"bluetooth socket read fail.");
						}
						else
						{
							try
							{
								// A parse exception becomes a result of 0x96 sent to the same
								// callback, so the waiting caller still gets a reply.
								MessageFactory.parseMessage(mCmd, data, len, iCallback);	
							}
							catch (Exception e)
							{
								e.printStackTrace();
								
								HashMap<String, Object> in = new HashMap<String, Object>();
								XnUtils.putByte(in, "result", (byte)0x96);									
								iCallback.onDataAvaiable(in);
							}
						}
					}
					
					// Clears the frame state field by field, the same as resetFrame, ready for the
					// next 'X' 'N' header.
					inCount = 0;
					data = null;
					len = 0;
					
					isStx = false;
					isNumCacl = false;
				}
				
				// The whole packet has been used, which ends the loop.
				nLength = 0;
			}
						
		}
		catch (Exception e) 
		{
			resetFrame();
			Logger.v(TAG,"bluetooth socket read fail.");
			return;
		}
		
		if (nLength == 0) 
		{
			Logger.v("QppReceiveData", "nLength == 0");
			return;
		} 
		else
		{
			Logger.v("QppReceiveData", "nLength =" + String.valueOf(nLength));
		}
	}
	/**
	 * Called from the GATT notification callback. It passes nothing on while NotifyEnabled is
	 * false or the packet is empty.
	 */
	public static void updateValueForNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
	{
		if (gatt == null || characteristic == null)
		{
			Log.e(TAG, "invalid arguments");
			return;
		}

		if (!NotifyEnabled)
		{
			Log.e(TAG, "The notifyCharacteristic not enabled");
			return;
		}

		// this is notification data ...!
		String strUuid = characteristic.getUuid().toString();
		byte[] qppReceiverData = characteristic.getValue();
		if (qppReceiverData != null && qppReceiverData.length > 0)
		{
			QppReceiveData(qppReceiverData);
		}
		Misc.Sleep(15);
	}

	/**
	 * Clears characteristics found on an earlier connection so that subscription indices start
	 * again at 0.
	 */
	private static void resetQppField()
	{
		writeCharacteristic = null;
		notifyCharacteristic = null;
		arrayNtfCharList.clear();
		notifyCharaIndex = 0;
	}

	/**
	 * Single-service form of qppEnableEx. A null argument keeps the UUID already held in the
	 * static field.
	 */
	public static boolean qppEnable(BluetoothGatt gatt, String uuidService, String uuidReadWrite)
	{
		resetQppField();

		if (uuidService != null)
		{
			uuidQppService = uuidService;
		}
		if (uuidReadWrite != null)
		{
			uuidQppCharWrite = uuidReadWrite;
		}

		if (gatt == null || uuidQppService.isEmpty() || uuidQppCharWrite.isEmpty())
		{
			Log.e(TAG, "invalid arguments");
			return false;
		}

		BluetoothGattService gattService = gatt.getService(UUID.fromString(uuidQppService));
		if (gattService == null)
		{
			Log.e(TAG, "Qpp service not found");
			return false;
		}

		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
		for (int i = 0; i < gattCharacteristics.size(); i++)
		{
			BluetoothGattCharacteristic chara = gattCharacteristics.get(i);
			String uuid = chara.getUuid().toString();
			if (uuid.equals(uuidQppCharWrite))
			{
				writeCharacteristic = chara;
			} 
			else if(chara.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY)
			{
				// Only characteristics whose properties equal exactly PROPERTY_NOTIFY are
				// collected. One that also allows read or write is skipped.
				notifyCharacteristic = chara;
				arrayNtfCharList.add(chara);
			}
		}
		
		// Only the first characteristic is subscribed here; onDescriptorWrite chains the rest. An
		// empty list returns false.
		if(arrayNtfCharList.isEmpty() || !setCharacteristicNotification(gatt, arrayNtfCharList.get(0), true))
		{
			return false;
		}
		
		// Index 0 has already been requested, so setQppNextNotify continues the chain from 1.
		notifyCharaIndex++;
		return true;
	}

	/**
	 * Tries the parallel UUID arrays index by index up to XnSetting.nSupportDeviceCount, skipping
	 * an index whose service is absent. The first service found decides the result: false if it
	 * has no notify characteristic or its first subscription fails, otherwise true. With no
	 * matching service the result is false. A null entry keeps the UUID from an earlier index or
	 * call.
	 */
	@SuppressLint("NewApi")
	public static boolean qppEnableEx(BluetoothGatt gatt, String[] uuidService, String[] uuidReadWrite)
	{
		resetQppField(); 
		boolean ng = false;

		if (gatt == null || "".equals(uuidService[0]) || "".equals(uuidReadWrite[0]))
		{
			Log.e(TAG, "invalid arguments");
			return false;
		}
		
		for(int i = 0; i < XnSetting.nSupportDeviceCount; i++)
		{
			if (uuidService[i] != null)
			{
				uuidQppService = uuidService[i];
			}
			if (uuidReadWrite[i] != null)
			{
				uuidQppCharWrite = uuidReadWrite[i];
			}
			
			BluetoothGattService gattService = gatt.getService(UUID.fromString(uuidQppService));
			if (gattService == null)
			{
				Log.e(TAG, "Qpp service not found");
				continue;
			}
			
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			for (int j = 0; j < gattCharacteristics.size(); j++)
			{
				BluetoothGattCharacteristic chara = gattCharacteristics.get(j);
				String uuid = chara.getUuid().toString();
				if (uuid.equals(uuidQppCharWrite))
				{
					Log.i(TAG, "Wr char is " + chara.getUuid().toString());
					writeCharacteristic = chara;
				} 
				else if(chara.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY)
				{
					Log.i(TAG, "NotiChar UUID is : " + chara.getUuid().toString());
					notifyCharacteristic = chara;
					arrayNtfCharList.add(chara);
					ng = true;
				}
			}
			
			if(arrayNtfCharList.isEmpty() || !setCharacteristicNotification(gatt, arrayNtfCharList.get(0), true))
			{
				return false;
			}
			
			notifyCharaIndex++;
			return ng;
		}
		
		return ng;
	}

	/**
	 * Returns false when the handle or data is missing or when any write fails. A failure partway
	 * stops the loop after earlier chunks have already been sent.
	 */
	public static boolean qppSendData(BluetoothGatt gatt, int cmd, int len, byte[] qppData)
	{
		if (gatt == null)
		{
			Log.e(TAG, "BluetoothAdapter not initialized !");
			return false;
		}

		mCmd = cmd;
		
		byte[] tempData = null;
		boolean writeCmdSuccess = false;

		if (qppData == null)
		{
			Log.e(TAG, "qppData = null !");
			return false;
		}

		// Example: len 45 goes out as 20, 20 and 5 bytes with a pause after each chunk; len 20 or
		// less goes in one write.
		if (len > qppServerBufferSize)
		{
			int nSize = 0, nOffset = 0, nSendPackIndex = 0;
			while (nOffset < len)
			{
				nSize = len - nOffset;

				if (nSize >= qppServerBufferSize)
				{
					nSize = qppServerBufferSize;
				}

				tempData = new byte[nSize];
				System.arraycopy(qppData, nOffset, tempData, 0, nSize);
				writeCmdSuccess = writeValue(gatt, writeCharacteristic, tempData);
				
				Log.e("writeValue result", "ret = " + String.valueOf(writeCmdSuccess));
				
				if(!writeCmdSuccess)return writeCmdSuccess;
				
				nOffset += nSize;

				nSendPackIndex++;
				Log.e("[updateValueForNotification writeValue]", "length = " + String.valueOf(len) + "nSendPackIndex = "
						+ String.valueOf(nSendPackIndex));
				Misc.Sleep(250);
			}
		} 
		else
		{
			tempData = new byte[len];
			System.arraycopy(qppData, 0, tempData, 0, len);
			writeCmdSuccess = writeValue(gatt, writeCharacteristic, tempData);
			if(!writeCmdSuccess)return writeCmdSuccess;
		}
		
		// pos reset에 전용 response 처리
		if(mCmd == XnSDKManager.RESET)
		{
			Log.e("[qppSendData] cmd", "-----------RESET----------------");
			// For RESET, a reply with result 0x00 reaches the callback after a short pause,
			// whether or not the device sends a frame.
			HashMap<String, Object> in = new HashMap<String, Object>();
			XnUtils.putByte(in, "result", (byte)0x00);
			
			Misc.Sleep(200);
			iCallback.onDataAvaiable(in);
		}

		return writeCmdSuccess;
	}

	/**
	 * Only sets the value and starts the write; true means the write was started, not that it was
	 * acknowledged.
	 */
	private static boolean writeValue(BluetoothGatt gatt, BluetoothGattCharacteristic gattC, byte[] businessData)
	{
		if (gatt == null)
		{
			Log.e(TAG, "BluetoothAdapter not initialized");
			return false;
		}
		
		gattC.setValue(businessData);
		return gatt.writeCharacteristic(gattC);
	}

	/**
	 * Runs after each descriptor write. Example with two collected characteristics: qppEnableEx
	 * requests index 0, the first descriptor write requests index 1, and the second finds index 2
	 * equal to size 2 and sets NotifyEnabled.
	 */
	public static boolean setQppNextNotify(BluetoothGatt gatt, boolean enabled)
	{
		if (notifyCharaIndex == arrayNtfCharList.size())
		{
			NotifyEnabled = true;
			return true;
		}

		return setCharacteristicNotification(gatt, arrayNtfCharList.get(notifyCharaIndex++), enabled);
	}

	/**
	 * Enables notifications locally, then writes the client configuration descriptor. It returns
	 * whether that write started, or false when the descriptor is missing. The completion arrives
	 * later in onDescriptorWrite.
	 */
	@SuppressLint("NewApi")
	private static boolean setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			boolean enabled)
	{
		if (gatt == null)
		{
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}

		gatt.setCharacteristicNotification(characteristic, enabled);

		try
		{
			// 0x2902 org.bluetooth.descriptor.gatt.client_characteristic_configuration.xml
			UUID uuid = UUID.fromString(UUIDDes);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(uuid);
			if (descriptor != null)
			{
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				return gatt.writeDescriptor(descriptor);
			}
			else
			{
				Log.e(TAG, "descriptor is null");
				return false;
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException ne)
		{
			ne.printStackTrace();
		}
		return true;
	}
}
