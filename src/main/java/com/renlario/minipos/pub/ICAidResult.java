/*
 * A status plus the AID bytes, with their length kept as a separate count.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class ICAidResult {
	public BLUETOOTHCOMMRET commResult;
	public int aidLen;
	public byte[] aid;
}
