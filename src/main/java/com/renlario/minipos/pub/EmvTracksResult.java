/*
 * Card data: a status plus pan, Track2, expridDate and panserial, each initialized to an empty
 * string rather than null.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class EmvTracksResult {
	public BLUETOOTHCOMMRET commResult;
	public String pan = "";
	public String Track2 = "";
	public String expridDate = "";
	public String panserial = "";
}
