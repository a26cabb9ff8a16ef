package com.belvovio.editor.internal.layout4;

/**
 * Determines in which form the lists should be exported (in the form of Markdown syntax or as plain text).
 */
public final class MarkdownListExportMode {
	private MarkdownListExportMode() {
	}

	/**
	 * Markdown syntax form.
	 */
	public static final int MARKDOWN_SYNTAX = 0;
	/**
	 * Plain text form.
	 */
	public static final int PLAIN_TEXT = 1;

	/**
	 * Equals the number of constants, 0 and 1.
	 */
	public static final int length = 2;

	/** Returns the name of the given constant value. */
	public static String getName(int value) {
		switch (value) {
		case MARKDOWN_SYNTAX: return "MARKDOWN_SYNTAX";
		case PLAIN_TEXT: return "PLAIN_TEXT";
		}

		// Reached for any value other than 0 or 1.
		return "Unknown MarkdownListExportMode value.";
	}

	/** Returns normal case variant of the name of the given constant value. */
	public static String toString(int value) {
		switch (value) {
		case MARKDOWN_SYNTAX: return "MarkdownSyntax";
		case PLAIN_TEXT: return "PlainText";
		}

		return "Unknown MarkdownListExportMode value.";
	}

	/** Returns the constant value with the given name. */
	public static int fromName(String name) {
		if ("MARKDOWN_SYNTAX".equals(name)) return MARKDOWN_SYNTAX;
		if ("PLAIN_TEXT".equals(name)) return PLAIN_TEXT;
		// Only the upper-case names are accepted; "PlainText" from toString throws.
		throw new IllegalArgumentException("Unknown MarkdownListExportMode name.");
	}

	public static int[] getValues() {
		// The order matches the numeric values 0 and 1.
		return new int[] { MARKDOWN_SYNTAX, PLAIN_TEXT };
	}

}
