/*
 * The exchange status and a separate loadResult flag for the file load.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class LoadPubKeyFileResult {
	public BLUETOOTHCOMMRET commResult;
	public boolean loadResult;
}
