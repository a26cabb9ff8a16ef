/*
 * Accepts a block whose first 15 characters, or fewer near the stream's end, start with any of
 * four prefixes, and reads its tag directory 12 bytes past the position.
 */
package com.belvovio.editor.internal.c.a.i.internal.signatures;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ExifParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PrefixVariantSignature implements SignatureMatcher {
	@Override
	public final boolean tryRead(TiffStreamReader reader, long position, List<TiffDataType> output) {
		try {
			final String prefix = reader.readString(position, Math.min(15L, reader.getLength() - position));
			// The block is rejected only when none of the four prefixes match. Their order does
			// not matter, because every match uses the same offset.
			if (!prefix.startsWith("")
					&& !prefix.startsWith("")
					&& !prefix.startsWith("")
					&& !prefix.startsWith("")) {
				return false;
			}
			output.addRange(ExifParser.readTagsAt(reader, position + 12));
			return true;
		} catch (RuntimeException ex) {
			return false;
		}
	}
}
