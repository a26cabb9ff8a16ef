/*
 * Accepts data whose leading text starts with any of four fixed prefixes, then reads tags from 12
 * bytes past the offset and appends them to the caller's list. Read errors give false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.detectors;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.imaging.internal.loaders.ExifReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public class PrefixedHeaderDetector implements FormatDetector
{
	@Override
	public final boolean detect(DataReader reader, long offset, ObjectList<TiffDataType2> tags)
	{
		try
		{
			// At most 15 characters are read, fewer near the end of the data; offset 0 thus reads
			// tags from 12.
			String magic = reader.readString(offset, Math.min(15L, reader.getLength() - offset));

			if (!(magic.startsWith("")
				|| magic.startsWith("")
				|| magic.startsWith("")
				|| magic.startsWith("")))
			{
				return false;
			}

			tags.addRange(ExifReader.readTags(reader, offset + 12));
			return true;
		}
		catch (RuntimeException exc)
		{
			return false;
		}
	}
}
