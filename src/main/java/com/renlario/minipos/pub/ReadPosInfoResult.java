/*
 * Plain public-field holder for device info: communication result, serial, init status, custom
 * info and version string.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.POSSTATUS;

public class ReadPosInfoResult {
	public BLUETOOTHCOMMRET commResult;
	public String sn;
	public POSSTATUS initStatus;
	public String customInfo;
	public String posVer;
}
