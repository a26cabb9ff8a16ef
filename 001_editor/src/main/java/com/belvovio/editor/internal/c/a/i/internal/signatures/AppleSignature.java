/*
 * Recognises a block that begins with a fixed text marker and, when it matches, reads the TIFF
 * tags found 14 bytes past the position.
 */
package com.belvovio.editor.internal.c.a.i.internal.signatures;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ExifParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class AppleSignature implements SignatureMatcher {
	@Override
	public final boolean tryRead(TiffStreamReader reader, long position, List<TiffDataType> output) {
		try {
			final String str = reader.readString(position,
					MathUtils.min("Apple iOS".length(), reader.getLength() - position));
			if (!"Apple iOS".equals(str)) {
				return false;
			}
			output.addRange(ArrayHelper2.toList(ExifParser.readTagsAt(reader, position + 14)));
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
