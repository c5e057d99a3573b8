/*
 * A status plus the public key bytes, with their length kept as publicKeyLen.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class ICPublicKeyResult {
	public BLUETOOTHCOMMRET commResult;
	public int publicKeyLen;
	public byte[] publicKey;
}
