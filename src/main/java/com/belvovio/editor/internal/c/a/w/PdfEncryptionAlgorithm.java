/*
 * Lists the two RC4 variants as int constants, with length giving their count, and converts
 * between those ints and their names.
 */
package com.belvovio.editor.internal.c.a.w;

public final class PdfEncryptionAlgorithm {

	public static final int RC_4_40 = 0;

	public static final int RC_4_128 = 1;

	public static final int length = 2;

	private PdfEncryptionAlgorithm() {

	}

	public static String getName(int value) {
		switch (value) {

		case PdfEncryptionAlgorithm.RC_4_40:
			return "RC_4_40";

		case PdfEncryptionAlgorithm.RC_4_128:
			return "RC_4_128";

		default:
			return "Unknown PdfEncryptionAlgorithm value.";
		}
	}

	/**
	 * Gives a spelling without the underscore after RC, which fromName does not accept; only
	 * getName's form round-trips.
	 */
	public static String toString(int value) {
		switch (value) {

		case PdfEncryptionAlgorithm.RC_4_40:
			return "RC4_40";

		case PdfEncryptionAlgorithm.RC_4_128:
			return "RC4_128";

		default:
			return "Unknown PdfEncryptionAlgorithm value.";
		}
	}

	public static int fromName(String name) {
		if ("RC_4_40".equals(name))
			return RC_4_40;
		if ("RC_4_128".equals(name))
			return RC_4_128;
		throw new IllegalArgumentException("Unknown PdfEncryptionAlgorithm name.");
	}

	public static int[] getValues() {
		// Builds a new array on each call, in value order.
		return new int[] { RC_4_40, RC_4_128, };
	}
}
