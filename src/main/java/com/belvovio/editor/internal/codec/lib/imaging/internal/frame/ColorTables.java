package com.belvovio.editor.internal.codec.lib.imaging.internal.frame;

/**
 * Tables of the VP8 decoder.
 */
public final class ColorTables {
	/**
	 * For each boolean decoder range 1..255, how many left shifts bring it back to 128 or more (0
	 * for ranges already there, 7 for range 1). Entry 0 is never used and stays 0.
	 */
	public static final byte[] normShift = new byte[256];

	static {
		for (int range = 1; range < 256; range++) {
			int shift = 0;
			while ((range << shift) < 128) {
				shift++;
			}
			normShift[range] = (byte) shift;
		}
	}

	private ColorTables() {
	}
}
