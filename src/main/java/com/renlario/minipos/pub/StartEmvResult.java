/*
 * Plain public-field holder with a communication result, an execution outcome and an online PIN
 * flag.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.STARTEMVRESULT;

public class StartEmvResult {
	public BLUETOOTHCOMMRET commResult;
	public STARTEMVRESULT execResult;
	public boolean onlinePinInput;
}
