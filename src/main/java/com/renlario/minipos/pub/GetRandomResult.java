/*
 * A status plus randomNum, allocated at 8 bytes and zero until filled.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class GetRandomResult {
	public BLUETOOTHCOMMRET commResult;
	public byte[] randomNum = new byte[8];
}
