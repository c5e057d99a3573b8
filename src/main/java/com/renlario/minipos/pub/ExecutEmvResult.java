/*
 * Bundles one EMV run: the overall status and flag, plus one result object per step, each null
 * until set.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;

public class ExecutEmvResult {
	public BLUETOOTHCOMMRET commResult;
	public boolean emvResult;
	public StartEmvResult startResult;
	public EmvTracksResult tracksResult;
	public GetEmvDataResult dataResult;
	public InputPinResult pinResult;
}
