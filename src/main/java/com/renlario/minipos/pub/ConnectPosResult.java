/*
 * The connection outcome as a single flag, with no communication status field.
 */
package com.renlario.minipos.pub;

public class ConnectPosResult {
	public boolean bConnected;
}
