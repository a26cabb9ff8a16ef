/*
 * Matches a header by its leading text, then reads the tag directory at one of two fixed offsets,
 * chosen from the header's bytes 12 and 13.
 */
package com.belvovio.editor.internal.c.a.i.internal.signatures;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ExifParser;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ExifHeaderSignature implements SignatureMatcher {
	@Override
	public final boolean tryRead(TiffStreamReader reader, long position, List<TiffDataType> output) {
		try {
			// At most 14 bytes are read. If fewer are available, the bytes[12] access below throws
			// ArrayIndexOutOfBoundsException, and the catch turns that into false.
			final byte[] bytes = reader.readBytes(position, Math.min(14L, reader.getLength() - position));
			final String str = TextEncodings.getDefault().decode(bytes, 0, bytes.length);
			if (!str.startsWith("")) {
				return false;
			}
			// Bytes 12 and 13 both set to 0xFF move the tag directory further on.
			final int offset = ((bytes[12] & 0xFF) == 0xFF) && ((bytes[13] & 0xFF) == 0xFF) ? 18 : 8;
			output.addRange(ExifParser.readTagsAt(reader, position + offset));
			return true;
		} catch (RuntimeException ex) {
			return false;
		}
	}
}
