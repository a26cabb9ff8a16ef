/*
 * Defines page-splitting criteria as bit flags (1, 2, 4, 8, with NONE as 0) that combine in one
 * int mask, plus conversions between values, constant names, display names and name sets. Single
 * values map directly; combined masks go through toStringSet, and fromNames builds a mask by
 * OR-ing the result of fromName for each name.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents split criteria that allows to control formed pages count.
 */
public final class DocumentSplitCriteria
{
	/**
	 * No criteria.
	 */
	public static final int NONE = 0;
	/**
	 * Split at page breaks.
	 */
	public static final int PAGE_BREAK = 1;
	/**
	 * Split at column breaks.
	 */
	public static final int COLUMN_BREAK = 1 << 1;

	/**
	 * Split at section breaks.
	 */
	public static final int SECTION_BREAK = 1 << 2;
	/**
	 * Split at heading paragraphs.
	 */
	public static final int HEADING_PARAGRAPH = 1 << 3;

	/**
	 * Number of named values including NONE, equal to the length of the array getValues returns.
	 */
	public static final int length = 5;

	private DocumentSplitCriteria()
	{
	}

	/**
	 * Only single values are recognised; a combined mask such as 3 returns the unknown-value
	 * message.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case 0:
				return "NONE";
			case 1:
				return "PAGE_BREAK";
			case 1 << 1:
				return "COLUMN_BREAK";
			case 1 << 2:
				return "SECTION_BREAK";
			case 1 << 3:
				return "HEADING_PARAGRAPH";
			default:
				return "Unknown DocumentSplitCriteria value.";
		}
	}

	public static Set<String> getNames(int mask)
	{
		Set<String> result = new HashSet<String>();
		if ((DocumentSplitCriteria.NONE & mask) == DocumentSplitCriteria.NONE)
			result.add("NONE");
		if ((DocumentSplitCriteria.PAGE_BREAK & mask) == DocumentSplitCriteria.PAGE_BREAK)
			result.add("PAGE_BREAK");
		if ((DocumentSplitCriteria.COLUMN_BREAK & mask) == DocumentSplitCriteria.COLUMN_BREAK)
			result.add("COLUMN_BREAK");
		if ((DocumentSplitCriteria.SECTION_BREAK & mask) == DocumentSplitCriteria.SECTION_BREAK)
			result.add("SECTION_BREAK");
		if ((DocumentSplitCriteria.HEADING_PARAGRAPH & mask) == DocumentSplitCriteria.HEADING_PARAGRAPH)
			result.add("HEADING_PARAGRAPH");
		return result;
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case 0:
				return "None";
			case 1:
				return "PageBreak";
			case 1 << 1:
				return "ColumnBreak";
			case 1 << 2:
				return "SectionBreak";
			case 1 << 3:
				return "HeadingParagraph";
			default:
				// A combined mask like 6 (COLUMN_BREAK | SECTION_BREAK) becomes "ColumnBreak,
				// SectionBreak" through toStringSet.
				return toStringSet(value);
		}
	}

	/**
	 * Appends the display name of each nonzero flag whose bits are all set in the mask, in
	 * getValues order, separated by ", "; bits above 8 are ignored, and a mask holding none of the
	 * defined flags yields an empty string.
	 */
	public static String toStringSet(int bitMask)
	{
		String name = "";
		String separator = "";
		for (int value : getValues())
		{
			if (value != 0 && (value & bitMask) == value)
			{
				name += separator + toString(value);
				separator = ", ";
			}
		}
		return name;
	}

	public static int fromName(String name)
	{
		if ("NONE".equals(name))
		{
			return DocumentSplitCriteria.NONE;
		}
		if ("PAGE_BREAK".equals(name))
		{
			return DocumentSplitCriteria.PAGE_BREAK;
		}
		if ("COLUMN_BREAK".equals(name))
		{
			return DocumentSplitCriteria.COLUMN_BREAK;
		}
		if ("SECTION_BREAK".equals(name))
		{
			return DocumentSplitCriteria.SECTION_BREAK;
		}
		if ("HEADING_PARAGRAPH".equals(name))
		{
			return DocumentSplitCriteria.HEADING_PARAGRAPH;
		}
		throw new IllegalArgumentException("Unknown DocumentSplitCriteria name.");
	}

	/**
	 * Example: {"PAGE_BREAK", "HEADING_PARAGRAPH"} gives 1 | 8 = 9; an empty set gives 0, and an
	 * unknown name aborts with IllegalArgumentException.
	 */
	public static int fromNames(Set<String> names)
	{
		int result = 0;
		for (String name : names)
			result |= fromName(name);
		return result;
	}

	public static int[] getValues()
	{
		return new int[] {DocumentSplitCriteria.NONE, DocumentSplitCriteria.PAGE_BREAK, DocumentSplitCriteria.COLUMN_BREAK, DocumentSplitCriteria.SECTION_BREAK, DocumentSplitCriteria.HEADING_PARAGRAPH};
	}
}
