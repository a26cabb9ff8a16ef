package com.belvovio.editor.internal.layout4;

/**
 * How paragraph formatting is treated when blocks are imported between documents: MERGE 0 and
 * PRESERVE 1.
 */
public final class BlockImportMode {
	private BlockImportMode() {
	}

	public static String getName(int value) {
		switch (value) {
		case MERGE:
			return "MERGE";
		case PRESERVE:
			return "PRESERVE";
		default:
			// An unknown value returns a message rather than throwing.
			return "Unknown BlockImportMode value.";
		}
	}

	public static String toString(int value) {
		switch (value) {
		case MERGE:
			return "Merge";
		case PRESERVE:
			return "Preserve";
		default:
			return "Unknown BlockImportMode value.";
		}
	}

	/**
	 * Only "MERGE" and "PRESERVE" parse. Anything else, including null, throws
	 * IllegalArgumentException.
	 */
	public static int fromName(String name) {
		if ("MERGE".equals(name))
			return MERGE;
		if ("PRESERVE".equals(name))
			return PRESERVE;
		throw new IllegalArgumentException("Unknown BlockImportMode name.");
	}

	public static int[] getValues() {
		return new int[] { MERGE, PRESERVE };
	}

	/**
	 * Merges paragraph formatting from the paragraph after the imported
	 * content to the last paragraph in the imported content.
	 */
	public static final int MERGE = 0;

	/**
	 * Preserves paragraph formatting when importing blocks of
	 * paragraphs between documents.
	 */
	public static final int PRESERVE = 1;

	/**
	 * Number of pre-defined values of this enum.
	 */
	public static final int length = 2;

}
