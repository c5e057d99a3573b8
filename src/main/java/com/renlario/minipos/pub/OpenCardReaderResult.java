/*
 * Plain public-field holder pairing a communication result with a swipe card type.
 */
package com.renlario.minipos.pub;

import com.renlario.minipos.pub.BluetoothCommEnum.BLUETOOTHCOMMRET;
import com.renlario.minipos.pub.BluetoothCommEnum.SWIPECARDTYPE;

public class OpenCardReaderResult {
	public BLUETOOTHCOMMRET commResult;
	public SWIPECARDTYPE cardType;
}
