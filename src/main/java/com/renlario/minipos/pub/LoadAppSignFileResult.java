/*
 * Carries only the communication status; there is no separate success flag.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class LoadAppSignFileResult {
	public BLUETOOTHCOMMRET commResult;
}
