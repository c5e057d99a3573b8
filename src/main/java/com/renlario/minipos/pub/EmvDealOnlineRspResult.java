/*
 * Pairs the link status with the EMVDEALONLINERSP outcome of the second authorization step.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.EMVDEALONLINERSP;

public class EmvDealOnlineRspResult {
	public BLUETOOTHCOMMRET commResult;
	public EMVDEALONLINERSP authResult;
}
