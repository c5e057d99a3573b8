/*
 * Plain public-field holder for a magnetic read: communication and read outcome, PAN and mask,
 * expiry, three-byte service code, and track lengths and texts.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.PANMASK;

public class ReadMagcardResult {
	public BLUETOOTHCOMMRET commResult;
	public boolean readResult;
	public PANMASK panMask;
	public String sPan;
	public String sExpData;
	public byte[] serviceCode = new byte[3];
	public byte Track2Len;
	public byte Track3Len;
	public String sTrack2;
	public String sTrack3;
}
