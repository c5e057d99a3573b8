/*
 * Clock reply: a status plus datetime as a string, null by default.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class GetDateTimeResult {
	public BLUETOOTHCOMMRET commResult;
	public String datetime;
}
