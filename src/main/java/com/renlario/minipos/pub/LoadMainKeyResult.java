/*
 * The exchange status plus loadResult, a separate success flag for the load.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class LoadMainKeyResult {
	public BLUETOOTHCOMMRET commResult;
	public boolean loadResult;
}
