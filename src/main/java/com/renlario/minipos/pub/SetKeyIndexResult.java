/*
 * Plain public-field holder with a communication result and a success flag.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class SetKeyIndexResult {
	public BLUETOOTHCOMMRET commResult;
	public boolean setResult;
}
