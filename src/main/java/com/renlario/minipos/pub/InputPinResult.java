/*
 * PIN entry reply: a status, the key that ended entry, pwdLen, and pinBlock, allocated at 8 bytes.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.POSKEYTYPE;

public class InputPinResult {
	public BLUETOOTHCOMMRET commResult;
	public POSKEYTYPE keyType;
	public byte pwdLen;
	public byte[] pinBlock = new byte[8];
}
