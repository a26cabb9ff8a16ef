package com.belvovio.editor.internal.layout4;

/**
 * Determines within which syntax the links are exported in Markdown format:
 * 0 - Auto - the form of links is determined automatically;
 * 1 - Inline - the inline form of links is always used;
 * 2 - Reference - the reference form of links is always used.
 */
public final class MarkdownLinkExportMode {
	private MarkdownLinkExportMode() {
	}

	/**
	 * The form of links is determined automatically.
	 */
	public static final int AUTO = 0;
	/**
	 * The inline form of links is always used.
	 */
	public static final int INLINE = 1;
	/**
	 * The reference form of links is always used.
	 */
	public static final int REFERENCE = 2;

	/**
	 * Equals the number of constants, 0 through 2.
	 */
	public static final int length = 3;

	/** Returns the name of the given constant value. */
	public static String getName(int value) {
		switch (value) {
		case AUTO: return "AUTO";
		case INLINE: return "INLINE";
		case REFERENCE: return "REFERENCE";
		}

		// Reached for any value outside 0 to 2.
		return "Unknown MarkdownLinkExportMode value.";
	}

	/** Returns normal case variant of the name of the given constant value. */
	public static String toString(int value) {
		switch (value) {
		case AUTO: return "Auto";
		case INLINE: return "Inline";
		case REFERENCE: return "Reference";
		}

		return "Unknown MarkdownLinkExportMode value.";
	}

	/** Returns the constant value with the given name. */
	public static int fromName(String name) {
		if ("AUTO".equals(name)) return AUTO;
		if ("INLINE".equals(name)) return INLINE;
		if ("REFERENCE".equals(name)) return REFERENCE;
		// Matching is case-sensitive, so "Auto", as returned by toString, throws here.
		throw new IllegalArgumentException("Unknown MarkdownLinkExportMode name.");
	}

	public static int[] getValues() {
		// The order matches the numbering 0, 1, 2 given in the class comment.
		return new int[] { AUTO, INLINE, REFERENCE };
	}

}
