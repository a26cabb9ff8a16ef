package com.belvovio.editor.internal.c.a.i.internal.tiff;

import com.belvovio.editor.internal.c.a.i.internal.imaging4.CodecInfo;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Finds the codec registered for an image format. The codec list is copied once, when the class
 * loads; a codec matches when its settings GUID (the format id) equals the format's GUID.
 */
public final class CodecLookup {

	private static final CodecInfo[] codecs = CodecInfo.loadCopies();

	private CodecLookup() {
	}

	/**
	 * Returns null when no codec is registered for the format. When two codecs share a format id,
	 * the later one is returned.
	 */
	public static CodecInfo findCodec(ImageFormat2 format) {
		CodecInfo result = null;
		for (CodecInfo codec : codecs) {
			if (Guid2.areEqual(codec.getSettings(), format.getGuid())) {
				result = codec;
			}
		}
		return result;
	}
}
