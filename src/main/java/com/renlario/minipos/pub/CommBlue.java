/*
 * Sends one command to the card reader over the Bluetooth link and returns the reply map. It first
 * checks the link held by BluetoothService or QppActivity, chosen by XnSetting.BlueToothCommType,
 * and returns a map with result 0x87 without any traffic when not connected. Otherwise a new
 * XnSDKManager runs the command with the shared timeout and is sent RESET when the reply's result
 * byte is -1.
 */
package com.renlario.minipos.pub;

import android.content.Context;
import android.util.Log;

import com.renlario.minipos.bluetooth.BluetoothService;
import com.renlario.minipos.manager.XnSDKManager;
import com.renlario.minipos.util.XnSetting;
import com.renlario.minipos.util.XnUtils;

import java.util.HashMap;

public class CommBlue 
{
	/**
	 * Static and shared by every later call, so SetTimeout changes it for all callers.
	 */
	private static int timeout = 60;
	public static void SetTimeout(int timeoutValue)
	{
		timeout = timeoutValue;
	}
	
	public static HashMap<String, Object> blue_comm_prc(Context cont, int cmd, HashMap<String, Object> outmap)
	{
		return blue_comm_prc(cont, cmd, false, outmap);
	}
	
	public static HashMap<String, Object> blue_comm_prc(Context cont, int cmd, boolean rst, HashMap<String, Object> outmap)
	{
		Log.v("uninapy", "CommBlue before GetData---------------------------"); 
				
		if(XnSetting.BlueToothCommType == 1){
			if(BluetoothService.getInstance(cont).getState() != BluetoothService.STATE_CONNECTED){	
				HashMap<String, Object> rsp = new HashMap<String, Object>();			 
				XnUtils.putByte(rsp, "result", (byte) 0x87);
				return rsp;
			}	
			
						
		}else{
			if(QppActivity.getInstance(cont).mConnected == false){	
				HashMap<String, Object> rsp = new HashMap<String, Object>();			 
				XnUtils.putByte(rsp, "result", (byte) 0x87);
				return rsp;
			}
		}

		XnSDKManager iclient = new XnSDKManager(cont);
		
		iclient.SetTimeout(timeout);
		
		// With rst true, a RESET runs before the command and its reply is discarded.
		if(rst)
		{
			iclient.GetData(XnSDKManager.RESET, new HashMap<String, Object>());
		}
		Log.v("uninapy", "CommBlue before GetData---------------------------"); 
	    HashMap<String, Object> rsp = (HashMap<String, Object>) iclient.GetData(cmd, outmap);
		
		// (byte)-1 is 0xFF. After such a reply RESET is sent, but the failed reply is still what
		// the caller receives.
		if(XnUtils.getByte(rsp, "result") == (byte) -1)
		{
			iclient.GetData(XnSDKManager.RESET, new HashMap<String, Object>());
		}

		return rsp;
	}

	/**
	 * Sends RESET without the connection check that blue_comm_prc makes.
	 */
	public static void blue_reset(Context cont)
	{
		XnSDKManager iclient = new XnSDKManager(cont);
	    iclient.GetData(XnSDKManager.RESET, new HashMap<String, Object>());		
	}	
}
