/*
 * Matches up to 20 leading characters against three prefixes. It reads the tag directory 8 or 12
 * bytes past the position, depending on which prefix matched.
 */
package com.belvovio.editor.internal.c.a.i.internal.signatures;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ExifParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PrefixSignature implements SignatureMatcher {
	@Override
	public final boolean tryRead(TiffStreamReader reader, long position, List<TiffDataType> output) {
		try {
			String prefix;
			int offset;
			prefix = reader.readString(position, Math.min(20L, reader.getLength() - position));
			// Prefixes are tested in order, so the first one that matches decides the offset. A
			// read or parse failure below returns false instead of throwing.
			if (prefix.startsWith("")) {
				offset = 8;
			} else if (prefix.startsWith("")) {
				offset = 12;
			} else if (prefix.startsWith("")) {
				offset = 12;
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
