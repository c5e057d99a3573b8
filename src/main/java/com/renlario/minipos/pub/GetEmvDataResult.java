/*
 * EMV data reply: raw TLV bytes with their length, and tlvVector, which starts empty, for parsed
 * Misc.TLV objects.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

import java.util.Vector;

public class GetEmvDataResult {
	public BLUETOOTHCOMMRET commResult;
	public int tlvLen;
	public byte[] tlvData;
	public Vector<Misc.TLV> tlvVector = new Vector<Misc.TLV>();
}
