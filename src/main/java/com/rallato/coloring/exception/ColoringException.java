/*
 * Checked exception carrying a numeric code (HTTP, JSON or storage-write) that callers read back
 * with getCode.
 */
package com.rallato.coloring.exception;

public class ColoringException extends Exception {
  public static final int HTTP_ERROR = 1;
  public static final int JSON_ERROR = 2;
  public static final int SDCARD_WRITE_ERROR = 3;
	int mCode = -1;
	public ColoringException(int code, String message) {
		super(message);
		mCode = code;
	}
	
	public int getCode() {
		return mCode;
	}
}
