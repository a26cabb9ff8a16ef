/*
 * Compares up to eight characters at the position against a prefix form and an exact form. Each
 * form has its own distance to the tag directory, 6 or 10 bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.signatures;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ExifParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class OffsetSignature implements SignatureMatcher {
	@Override
	public final boolean tryRead(TiffStreamReader reader, long position, List<TiffDataType> output) {
		try {
			final String str;
			final int offset;
			str = reader.readString(position, Math.min(8L, reader.getLength() - position));
			// The prefix test runs first, so input that passes both tests takes offset 6. A
			// failure while reading tags returns false instead of propagating.
			if (str.startsWith("")) {
				offset = 6;
			} else if ("".equals(str)) {
				offset = 10;
			} else {
				return false;
			}
			output.addRange(ExifParser.readTagsAt(reader, position + offset));
			return true;
		} catch (RuntimeException ex) {
			return false;
		}
	}
}
