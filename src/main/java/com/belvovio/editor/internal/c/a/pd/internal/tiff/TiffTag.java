/*
 * Indices 0 to 4 that IfdEntry.getTagIndex returns for the four strip-related TIFF tags, with
 * UNKNOWN for any other tag; TiffStripExtractor switches on 0 to 3 and ignores UNKNOWN entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

// TIFF tags
public final class TiffTag extends EnumBase
{
	public static final int IMAGE_LENGTH = 0;

	public static final int ROWS_PER_STRIP = 1;

	public static final int STRIP_OFFSETS = 2;

	public static final int STRIP_BYTE_COUNTS = 3;

	public static final int UNKNOWN = 4;

	static
	{
		register(new EnumBase.EnumRegistration(TiffTag.class, Integer.class)
		{
			{
				addValue("ImageLength", IMAGE_LENGTH);
				addValue("RowsPerStrip", ROWS_PER_STRIP);
				addValue("StripOffsets", STRIP_OFFSETS);
				addValue("StripByteCounts", STRIP_BYTE_COUNTS);
				addValue("Unknown", UNKNOWN);
			}
		});
	}

	private TiffTag()
	{
		// enum type not allowed to create class instances
	}
}
