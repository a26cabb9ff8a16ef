/*
 * Bit-flag constants for report building. Each option is a distinct power of two, so several can
 * be combined with bitwise OR. The helpers name a single flag, list or format the flags set in a
 * combined value, and parse names back into a mask. toString handles a single flag directly and
 * falls back to toStringSet for combinations.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final public class ReportBuildOptions
{
	public static final int NONE = 0;
	public static final int ALLOW_MISSING_MEMBERS = 1;
	public static final int REMOVE_EMPTY_PARAGRAPHS = 2;
	public static final int INLINE_ERROR_MESSAGES = 4;
	public static final int USE_LEGACY_HEADER_FOOTER_VISITING = 8;
	public static final int RESPECT_JPEG_EXIF_ORIENTATION = 16;

	/**
	 * Counts the six constants, NONE included, as returned by getValues.
	 */
	public static final int length = 6;

	private ReportBuildOptions()
	{
	}

	public static String getName(int value)
	{
		switch (value)
		{
			case NONE:
				return "NONE";
			case ALLOW_MISSING_MEMBERS:
				return "ALLOW_MISSING_MEMBERS";
			case REMOVE_EMPTY_PARAGRAPHS:
				return "REMOVE_EMPTY_PARAGRAPHS";
			case INLINE_ERROR_MESSAGES:
				return "INLINE_ERROR_MESSAGES";
			case USE_LEGACY_HEADER_FOOTER_VISITING:
				return "USE_LEGACY_HEADER_FOOTER_VISITING";
			case RESPECT_JPEG_EXIF_ORIENTATION:
				return "RESPECT_JPEG_EXIF_ORIENTATION";
			default:
				return "Unknown ReportBuildOptions value.";
		}
	}

	/**
	 * Each flag is tested for all of its bits being present, so a combined value yields one name
	 * per set flag; for 5 (1 | 4) the set includes ALLOW_MISSING_MEMBERS and
	 * INLINE_ERROR_MESSAGES.
	 */
	public static Set<String> getNames(int value)
	{
		Set<String> names = new HashSet<String>();
		if ((NONE & value) == NONE)
		{
			names.add("NONE");
		}
		if ((ALLOW_MISSING_MEMBERS & value) == ALLOW_MISSING_MEMBERS)
		{
			names.add("ALLOW_MISSING_MEMBERS");
		}
		if ((REMOVE_EMPTY_PARAGRAPHS & value) == REMOVE_EMPTY_PARAGRAPHS)
		{
			names.add("REMOVE_EMPTY_PARAGRAPHS");
		}
		if ((INLINE_ERROR_MESSAGES & value) == INLINE_ERROR_MESSAGES)
		{
			names.add("INLINE_ERROR_MESSAGES");
		}
		if ((USE_LEGACY_HEADER_FOOTER_VISITING & value) == USE_LEGACY_HEADER_FOOTER_VISITING)
		{
			names.add("USE_LEGACY_HEADER_FOOTER_VISITING");
		}
		if ((RESPECT_JPEG_EXIF_ORIENTATION & value) == RESPECT_JPEG_EXIF_ORIENTATION)
		{
			names.add("RESPECT_JPEG_EXIF_ORIENTATION");
		}
		return names;
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case NONE:
				return "None";
			case ALLOW_MISSING_MEMBERS:
				return "AllowMissingMembers";
			case REMOVE_EMPTY_PARAGRAPHS:
				return "RemoveEmptyParagraphs";
			case INLINE_ERROR_MESSAGES:
				return "InlineErrorMessages";
			case USE_LEGACY_HEADER_FOOTER_VISITING:
				return "UseLegacyHeaderFooterVisiting";
			case RESPECT_JPEG_EXIF_ORIENTATION:
				return "RespectJpegExifOrientation";
			default:
				// A value that matches no single constant, such as 3, is formatted as a list of
				// its flags.
				return toStringSet(value);
		}
	}

	public static String toStringSet(int value)
	{
		String result = "";
		String separator = "";
		for (int i : getValues())
		{
			// NONE is skipped because its zero mask would match every value.
			if (i == 0)
			{
				continue;
			}
			// Tracing 3: 1 & 3 is 1 and 2 & 3 is 2, giving "AllowMissingMembers,
			// RemoveEmptyParagraphs". Bits outside the known flags are ignored.
			if ((i & value) == i)
			{
				result = result + separator + toString(i);
				// The separator is set only after the first name is appended, so no leading comma
				// appears.
				separator = ", ";
			}
		}
		return result;
	}

	public static int fromName(String name)
	{
		if ("NONE".equals(name))
		{
			return NONE;
		}
		if ("ALLOW_MISSING_MEMBERS".equals(name))
		{
			return ALLOW_MISSING_MEMBERS;
		}
		if ("REMOVE_EMPTY_PARAGRAPHS".equals(name))
		{
			return REMOVE_EMPTY_PARAGRAPHS;
		}
		if ("INLINE_ERROR_MESSAGES".equals(name))
		{
			return INLINE_ERROR_MESSAGES;
		}
		if ("USE_LEGACY_HEADER_FOOTER_VISITING".equals(name))
		{
			return USE_LEGACY_HEADER_FOOTER_VISITING;
		}
		if ("RESPECT_JPEG_EXIF_ORIENTATION".equals(name))
		{
			return RESPECT_JPEG_EXIF_ORIENTATION;
		}
		throw new IllegalArgumentException("Unknown ReportBuildOptions name.");
	}

	public static int fromNames(Set<String> names)
	{
		int result = 0;
		for (Iterator<String> iterator = names.iterator(); iterator.hasNext();)
		{
			String name = iterator.next();
			// Names are ORed together, so duplicates do no harm and an empty set gives 0 (NONE).
			// Any unknown name makes fromName throw, which aborts the whole parse.
			result = (result | fromName(name));
		}
		return result;
	}

	public static int[] getValues()
	{
		return new int[]{
				NONE,
				ALLOW_MISSING_MEMBERS,
				REMOVE_EMPTY_PARAGRAPHS,
				INLINE_ERROR_MESSAGES,
				USE_LEGACY_HEADER_FOOTER_VISITING,
				RESPECT_JPEG_EXIF_ORIENTATION};
	}
}
