/*
 * MAC reply: a status and macvalue, an array allocated at 8 zero bytes.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class CalMacResult {
	public BLUETOOTHCOMMRET commResult;
	public byte[] macvalue = new byte[8];
}
