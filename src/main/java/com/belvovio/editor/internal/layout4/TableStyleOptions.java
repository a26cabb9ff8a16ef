/*
 * Holds table style options as int bit flags, with conversions between values, names and display
 * strings. The single flags are powers of two from 32 to 1024, and two of the constants combine
 * them. DEFAULT is 672 = FIRST_ROW 32 + FIRST_COLUMN 128 + ROW_BANDS 512, and DEFAULT_2003 is 1536
 * = ROW_BANDS 512 + COLUMN_BANDS 1024. getName, toString and fromName match exact constants.
 * getNames and toStringSet split combined values into their parts, and fromNames ORs names back
 * into a value.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

public final class TableStyleOptions
{

	 /**
	 Table options are not set.
	 */
	public static final int NONE = 0;

	 /**
	 Format first row in a different manner.
	 */
	public static final int FIRST_ROW = 32;

	 /**
	 Format last row in a different manner.
	 */
	public static final int LAST_ROW = 64;

	 /**
	 Format first column in a different manner.
	 */
	public static final int FIRST_COLUMN = 128;

	 /**
	 Format last column in a different manner.
	 */
	public static final int LAST_COLUMN = 256;

	 /**
	 Display banded rows.
	 */
	public static final int ROW_BANDS = 512;

	 /**
	 Display banded columns.
	 */
	public static final int COLUMN_BANDS = 1024;

	 /**
	 Table options are set to 2003 default values.
	 */
	public static final int DEFAULT_2003 = 1536;

	/**
	 Default table options are set.
	 */
	public static final int DEFAULT = 672;

	/**
	 * Counts the entries returned by getValues, including NONE and both combined constants.
	 */
	public static final int length = 9;
	private TableStyleOptions() {}

	public static String getName(int value)
	{
	// Only exact constants match, so a combination such as 160 (FIRST_ROW | FIRST_COLUMN) returns
	// the unknown-value message.
	switch (value)
	{
	case NONE:
		return "NONE";
	case FIRST_ROW:
		return "FIRST_ROW";
	case LAST_ROW:
		return "LAST_ROW";
	case FIRST_COLUMN:
		return "FIRST_COLUMN";
	case LAST_COLUMN:
		return "LAST_COLUMN";
	case ROW_BANDS:
		return "ROW_BANDS";
	case COLUMN_BANDS:
		return "COLUMN_BANDS";
	case DEFAULT_2003:
		return "DEFAULT_2003";
	case DEFAULT:
		return "DEFAULT";
	default:
		return "Unknown TableStyleOptions value.";
	}
	}

	public static Set<String> getNames(int value)
	{
		// NONE is 0, so its test always passes and "NONE" is in every result. A combined constant
		// is added when all its bits are present, so 672 also yields FIRST_ROW, FIRST_COLUMN and
		// ROW_BANDS. HashSet keeps no order.
		Set<String> names = new HashSet<String>();if ((NONE & value) == NONE) names.add("NONE");
		if ((FIRST_ROW & value) == FIRST_ROW) names.add("FIRST_ROW");
		if ((LAST_ROW & value) == LAST_ROW) names.add("LAST_ROW");
		if ((FIRST_COLUMN & value) == FIRST_COLUMN) names.add("FIRST_COLUMN");
		if ((LAST_COLUMN & value) == LAST_COLUMN) names.add("LAST_COLUMN");
		if ((ROW_BANDS & value) == ROW_BANDS) names.add("ROW_BANDS");
		if ((COLUMN_BANDS & value) == COLUMN_BANDS) names.add("COLUMN_BANDS");
		if ((DEFAULT_2003 & value) == DEFAULT_2003) names.add("DEFAULT_2003");
		if ((DEFAULT & value) == DEFAULT) names.add("DEFAULT");
		return names;
	}

	public static String toString(int value)
	{
	switch (value)
	{
	case NONE:
		return "None";
	case FIRST_ROW:
		return "FirstRow";
	case LAST_ROW:
		return "LastRow";
	case FIRST_COLUMN:
		return "FirstColumn";
	case LAST_COLUMN:
		return "LastColumn";
	case ROW_BANDS:
		return "RowBands";
	case COLUMN_BANDS:
		return "ColumnBands";
	case DEFAULT_2003:
		return "Default2003";
	case DEFAULT:
		return "Default";
	default:
		// Values that are not exact constants, such as 160, are broken into their parts by
		// toStringSet.
		return toStringSet(value);
	}
	}

	public static String toStringSet(int value)
	{
		String formattedString = "";String str = "";
		// Walks getValues in declared order, skipping NONE. For example, 1568 gives "FirstRow,
		// RowBands, ColumnBands, Default2003", while DEFAULT is left out because bit 128 is
		// missing.
		for (int num : getValues())
		{
			if (num != NONE && (num & value) == num)
			{
				formattedString += str + toString(num);
				str = ", ";
			}
		}
		// Returns an empty string when no known flag is set, for example for a value of 1.
		return formattedString;
	}
	/**
	 * The match is exact and case-sensitive; a null or unknown name reaches the throw below.
	 */
	public static int fromName(String name)
	{
	if ("NONE".equals(name))
	{
		return NONE;
	}
	if ("FIRST_ROW".equals(name))
	{
		return FIRST_ROW;
	}
	if ("LAST_ROW".equals(name))
	{
		return LAST_ROW;
	}
	if ("FIRST_COLUMN".equals(name))
	{
		return FIRST_COLUMN;
	}
	if ("LAST_COLUMN".equals(name))
	{
		return LAST_COLUMN;
	}
	if ("ROW_BANDS".equals(name))
	{
		return ROW_BANDS;
	}
	if ("COLUMN_BANDS".equals(name))
	{
		return COLUMN_BANDS;
	}
	if ("DEFAULT_2003".equals(name))
	{
		return DEFAULT_2003;
	}
	if ("DEFAULT".equals(name))
	{
		return DEFAULT;
	}
	throw new IllegalArgumentException("Unknown TableStyleOptions name.");
	}
	public static int fromNames(Set<String> names)
	{
		int flags = NONE;
		for (String val : names)
		{
			// An empty set gives NONE, and an unknown name throws before any result is returned.
			// Repeated or overlapping names set the same bits again, so they do not change the
			// result.
			flags = flags | fromName(val);
		}
		return flags;
	}
	public static int[] getValues()
	{
	// A new array is built on each call, and its order sets the order of names in toStringSet
	// output.
	return new int[]
			{
			NONE,
			FIRST_ROW,
			LAST_ROW,
			FIRST_COLUMN,
			LAST_COLUMN,
			ROW_BANDS,
			COLUMN_BANDS,
			DEFAULT_2003,
			DEFAULT
			};
	}
}
