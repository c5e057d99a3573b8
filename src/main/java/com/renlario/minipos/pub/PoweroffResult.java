/*
 * Plain public-field holder carrying only a communication result.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class PoweroffResult {
	public BLUETOOTHCOMMRET commResult;
}
