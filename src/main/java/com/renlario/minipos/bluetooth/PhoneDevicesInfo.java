package com.renlario.minipos.bluetooth;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Phone models whose Bluetooth stack needs a special RFCOMM socket to reach the reader. The lists
 * name Build.MODEL values; a model on neither list uses a secure socket on the SPP UUID.
 */
public class PhoneDevicesInfo {
	// Models that only reach the reader on the fixed RFCOMM channel 6.
	private static final List<String> FIX_CHANNEL_MODELS = Arrays.asList();
	// Models that cannot pair securely with the reader.
	private static final List<String> INSECURE_MODELS = Arrays.asList();

	public static boolean shouldUseFixChannel() {
		return FIX_CHANNEL_MODELS.contains(Build.MODEL);
	}

	public static boolean shouldUseSecure() {
		return !INSECURE_MODELS.contains(Build.MODEL);
	}
}
