/*
 * Groups byte widths for unsigned 8-, 16-, 32- and 64-bit values and three small offsets as
 * package constants; the private constructor stops the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

final class IccConstants
{
	public static final int UINT8_SIZE = 1;
	public static final int UINT8_SIZE_ALT = 1;
	public static final int UINT16_SIZE = 2;
	public static final int UINT16_SIZE_ALT = 2;
	public static final int UINT32_SIZE = 4;
	public static final int UINT32_SIZE_ALT = 4;
	public static final int UINT64_SIZE = 8;
	public static final int UINT64_SIZE_ALT = 8;
	static final int ZERO_OFFSET = 0;
	static final int OFFSET_4 = 4;
	static final int OFFSET_8 = 8;

	private IccConstants()
	{
	}
}
