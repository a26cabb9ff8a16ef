package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

/**
 * Specifies the way to deal with merge fields, mail merge regions, and blank paragraphs
 * after executing a mail merge.
 */
public final class MailMergeCleanupOptions {
	private MailMergeCleanupOptions() {
	}

	/**
	 * Default value.
	 */
	public static final int NONE = 0;
	/**
	 * Removes paragraphs that are empty after merge.
	 */
	public static final int REMOVE_EMPTY_PARAGRAPHS = 1 << 0;
	/**
	 * Removes unused mail merge regions.
	 */
	public static final int REMOVE_UNUSED_REGIONS = 1 << 1;
	/**
	 * Removes unused merge fields.
	 */
	public static final int REMOVE_UNUSED_FIELDS = 1 << 2;
	/**
	 * Removes containing fields.
	 */
	public static final int REMOVE_CONTAINING_FIELDS = 1 << 3;
	/**
	 * Removes static fields.
	 */
	public static final int REMOVE_STATIC_FIELDS = 1 << 4;
	/**
	 * Removes table rows that are empty after mail merge.
	 */
	public static final int REMOVE_EMPTY_TABLE_ROWS = 1 << 5;

	/**
	 * Counts NONE plus the six flags, so it equals the number of entries in getValues(), not the
	 * number of bits.
	 */
	public static final int length = 7;

	/** Returns the name of the given constant value. */
	public static String getName(int value) {
		switch (value) {
		case NONE: return "NONE";
		case REMOVE_EMPTY_PARAGRAPHS: return "REMOVE_EMPTY_PARAGRAPHS";
		case REMOVE_UNUSED_REGIONS: return "REMOVE_UNUSED_REGIONS";
		case REMOVE_UNUSED_FIELDS: return "REMOVE_UNUSED_FIELDS";
		case REMOVE_CONTAINING_FIELDS: return "REMOVE_CONTAINING_FIELDS";
		case REMOVE_STATIC_FIELDS: return "REMOVE_STATIC_FIELDS";
		case REMOVE_EMPTY_TABLE_ROWS: return "REMOVE_EMPTY_TABLE_ROWS";
		}

		// Any value that is not exactly one constant lands here, including combinations such as 3;
		// use toString or getNames for combined flags.
		return "Unknown MailMergeCleanupOptions value.";
	}

	/** Returns set of names of the individual flags set in the given constant value. */
	public static Set<String> getNames(int value) {
		Set<String> flags = new HashSet<String>();
		if ((NONE & value) == NONE) { flags.add("NONE"); }
		if ((REMOVE_EMPTY_PARAGRAPHS & value) == REMOVE_EMPTY_PARAGRAPHS) { flags.add("REMOVE_EMPTY_PARAGRAPHS"); }
		if ((REMOVE_UNUSED_REGIONS & value) == REMOVE_UNUSED_REGIONS) { flags.add("REMOVE_UNUSED_REGIONS"); }
		if ((REMOVE_UNUSED_FIELDS & value) == REMOVE_UNUSED_FIELDS) { flags.add("REMOVE_UNUSED_FIELDS"); }
		if ((REMOVE_CONTAINING_FIELDS & value) == REMOVE_CONTAINING_FIELDS) { flags.add("REMOVE_CONTAINING_FIELDS"); }
		if ((REMOVE_STATIC_FIELDS & value) == REMOVE_STATIC_FIELDS) { flags.add("REMOVE_STATIC_FIELDS"); }
		if ((REMOVE_EMPTY_TABLE_ROWS & value) == REMOVE_EMPTY_TABLE_ROWS) { flags.add("REMOVE_EMPTY_TABLE_ROWS"); }
		return flags;
	}

	/** Returns normal case variant of the name of the given constant value. */
	public static String toString(int value) {
		switch (value) {
		case NONE: return "None";
		case REMOVE_EMPTY_PARAGRAPHS: return "RemoveEmptyParagraphs";
		case REMOVE_UNUSED_REGIONS: return "RemoveUnusedRegions";
		case REMOVE_UNUSED_FIELDS: return "RemoveUnusedFields";
		case REMOVE_CONTAINING_FIELDS: return "RemoveContainingFields";
		case REMOVE_STATIC_FIELDS: return "RemoveStaticFields";
		case REMOVE_EMPTY_TABLE_ROWS: return "RemoveEmptyTableRows";
		}

		// Combined values fall through to the flag list, e.g. 3 gives "RemoveEmptyParagraphs,
		// RemoveUnusedRegions". A value with only unknown bits, such as 64, gives an empty string.
		return toStringSet(value);
	}

	/** Returns comma-separated normal case names of the non-zero flags set in the given value. */
	public static String toStringSet(int value) {
		String translatedName = "";
		String separator = "";
		for (int v : getValues()) {
			// NONE is skipped because 0 & value is always 0. Each remaining v is a single flag, so
			// the nested toString call always hits the switch and never recurses back here.
			if ((v != 0) && ((v & value) == v)) {
				translatedName = translatedName + separator + toString(v);
				separator = ", ";
			}
		}
		return translatedName;
	}

	/** Returns the constant value with the given name. */
	public static int fromName(String name) {
		if ("NONE".equals(name)) return NONE;
		if ("REMOVE_EMPTY_PARAGRAPHS".equals(name)) return REMOVE_EMPTY_PARAGRAPHS;
		if ("REMOVE_UNUSED_REGIONS".equals(name)) return REMOVE_UNUSED_REGIONS;
		if ("REMOVE_UNUSED_FIELDS".equals(name)) return REMOVE_UNUSED_FIELDS;
		if ("REMOVE_CONTAINING_FIELDS".equals(name)) return REMOVE_CONTAINING_FIELDS;
		if ("REMOVE_STATIC_FIELDS".equals(name)) return REMOVE_STATIC_FIELDS;
		if ("REMOVE_EMPTY_TABLE_ROWS".equals(name)) return REMOVE_EMPTY_TABLE_ROWS;
		throw new IllegalArgumentException("Unknown MailMergeCleanupOptions name.");
	}

	/** Returns the constant value of the flags set that have the given names. */
	public static int fromNames(Set<String> names) {
		// An empty set yields NONE. Repeated names are harmless because of the OR, and one unknown
		// name makes the whole call throw.
		int flags = 0;
		for (String name : names) { flags |= fromName(name); }
		return flags;
	}

	/**
	 * A new array is built on every call. Its order sets the order of names in toStringSet.
	 */
	public static int[] getValues() {
		return new int[] { NONE, REMOVE_EMPTY_PARAGRAPHS, REMOVE_UNUSED_REGIONS, REMOVE_UNUSED_FIELDS, REMOVE_CONTAINING_FIELDS, REMOVE_STATIC_FIELDS, REMOVE_EMPTY_TABLE_ROWS };
	}

}
