/*
 * Plain public-field holder with a success flag and an offset, without a communication result.
 */
package com.renlario.minipos.pub;

public class UpdatePosResult {
	public boolean bUpdateSucc;
	public int offset;
}
