package com.belvovio.editor.internal.layout4;

/**
 * These are plain exact values, not bit flags. DEFAULT is an alias of NONE.
 */
public final class MailMergeDataType {
	private MailMergeDataType() {
	}

	/**
	 * No data type.
	 */
	public static final int NONE = -1;
	/**
	 * The data are in a text file.
	 */
	public static final int TEXT_FILE = 0;
	/**
	 * The data are stored in a database.
	 */
	public static final int DATABASE = 1;
	/**
	 * The data are stored in a spreadsheet.
	 */
	public static final int SPREADSHEET = 2;
	/**
	 * The data come from a query.
	 */
	public static final int QUERY = 3;
	/**
	 * The data are stored in an Open Database Connectivity (ODBC) source.
	 */
	public static final int ODBC = 4;
	/**
	 * The data are located in a native data file.
	 */
	public static final int NATIVE = 5;

	/**
	 * Specifies the default type.
	 */
	public static final int DEFAULT = NONE;

	/**
	 * This includes the DEFAULT alias, so it is one more than the number of distinct values.
	 */
	public static final int length = 8;

	/** Returns the name of the given constant value. */
	public static String getName(int value) {
		switch (value) {
		// NONE and DEFAULT are both -1, so one case serves both names. Passing this returned text
		// to fromName throws.
		case NONE: return "NONE | DEFAULT";
		case TEXT_FILE: return "TEXT_FILE";
		case DATABASE: return "DATABASE";
		case SPREADSHEET: return "SPREADSHEET";
		case QUERY: return "QUERY";
		case ODBC: return "ODBC";
		case NATIVE: return "NATIVE";
		}

		return "Unknown MailMergeDataType value.";
	}

	/** Returns normal case variant of the name of the given constant value. */
	public static String toString(int value) {
		switch (value) {
		case NONE: return "None | Default";
		case TEXT_FILE: return "TextFile";
		case DATABASE: return "Database";
		case SPREADSHEET: return "Spreadsheet";
		case QUERY: return "Query";
		case ODBC: return "Odbc";
		case NATIVE: return "Native";
		}

		return "Unknown MailMergeDataType value.";
	}

	/** Returns the constant value with the given name. */
	public static int fromName(String name) {
		if ("NONE".equals(name)) return NONE;
		if ("TEXT_FILE".equals(name)) return TEXT_FILE;
		if ("DATABASE".equals(name)) return DATABASE;
		if ("SPREADSHEET".equals(name)) return SPREADSHEET;
		if ("QUERY".equals(name)) return QUERY;
		if ("ODBC".equals(name)) return ODBC;
		if ("NATIVE".equals(name)) return NATIVE;
		// This gives the same -1 as "NONE".
		if ("DEFAULT".equals(name)) return DEFAULT;
		throw new IllegalArgumentException("Unknown MailMergeDataType name.");
	}

	public static int[] getValues() {
		// -1 appears twice here, once as NONE and once as DEFAULT.
		return new int[] { NONE, TEXT_FILE, DATABASE, SPREADSHEET, QUERY, ODBC, NATIVE, DEFAULT };
	}

}
