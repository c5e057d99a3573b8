/*
 * The exchange status plus loadResult, which reports the load on its own.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class LoadWorkKeyResult {
	public BLUETOOTHCOMMRET commResult;
	public boolean loadResult;
}
