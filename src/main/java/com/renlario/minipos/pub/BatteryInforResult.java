/*
 * Battery reply: a communication status, the Voltage and vostate strings, and a level byte.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class BatteryInforResult {
	public BLUETOOTHCOMMRET commResult;
	public String Voltage;
	public String vostate;
	public byte level;
}
