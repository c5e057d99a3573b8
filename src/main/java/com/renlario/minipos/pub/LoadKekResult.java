/*
 * Separates the status of the exchange from loadResult, which flags whether the load itself
 * succeeded.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class LoadKekResult {
	public BLUETOOTHCOMMRET commResult;
	public boolean loadResult;
}
