/*
 * Shows an empty screen, because onCreate only calls the base implementation.
 */
package com.elnolor.com.activity;

import android.app.Activity;
import android.os.Bundle;

public class nocardlist extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
