/*
 * Recognizes a header at the given offset by its leading bytes and, on a match, reads the tag
 * directory after it with ExifReader and appends those tags to the caller's list. Any runtime
 * failure while reading counts as no match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.detectors;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.imaging.internal.loaders.ExifReader;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public class BinaryHeaderDetector implements FormatDetector
{
	@Override
	public final boolean detect(DataReader reader, long offset, ObjectList<TiffDataType2> tags)
	{
		try
		{
			// At most 14 bytes are read, fewer when the data ends sooner; a header shorter than 14
			// bytes makes the index checks below throw, and the catch turns that into false.
			byte[] header = reader.readBytes(offset, Math.min(14L, reader.getLength() - offset));
			String magic = TextEncoding.getAscii().decode(header, 0, header.length);
			if (!magic.startsWith(""))
			{
				return false;
			}

			int contentOffset = 8;

			// two 0xFF bytes at positions 12 and 13 move the content start
			if ((header[12] & 0xFF) == 0xFF && (header[13] & 0xFF) == 0xFF)
			{
				// Example: at offset 100, both bytes set means tags are read from 118 instead of
				// 108.
				contentOffset = 8 + 6 + 4;
			}

			tags.addRange(ExifReader.readTags(reader, offset + contentOffset));
			return true;
		}
		catch (RuntimeException exc)
		{
			return false;
		}
	}
}
