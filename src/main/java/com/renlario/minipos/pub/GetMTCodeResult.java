/*
 * A status plus two strings, mcode and tcode, both null by default.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class GetMTCodeResult {
	public BLUETOOTHCOMMRET commResult;
	public String mcode;
	public String tcode;
}
