/*
 * Shared numeric constants: window bits, buffer sizes and status codes in the zlib convention,
 * where 0 is success, positive codes report stream end or a needed dictionary and negative codes
 * report errors.
 */
package com.belvovio.editor.internal.zlib.codec;

public final class ZlibConstants {
	public static final int MAX_WBITS = 15;
	public static final int DEFAULT_WBITS = 15;
	public static final int BUFFER_SIZE = 8192;
	public static final int PENDING_SIZE = 128;

	public static final int Z_BUF_ERROR = -5;
	public static final int Z_DATA_ERROR = -3;
	public static final int Z_NEED_DICT = 2;
	public static final int Z_OK = 0;
	public static final int Z_STREAM_END = 1;
	public static final int Z_STREAM_ERROR = -2;

	private ZlibConstants() {
	}
}
