/*
 * Builds a map once, at class load, from each codec's format id to its CodecInfo. findCodec looks
 * up an ImageFormat2 by its guid and returns null when no codec is registered for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public class CodecLookup {

	private static final IGenericDictionary<Guid2, CodecInfo> codecsById = new Dictionary2<>();

	static {
		for (CodecInfo codec : CodecInfo.getCodecCopies()) {
			// When two codecs share an id, the one later in getCodecCopies order replaces the
			// earlier.
			if (codecsById.containsKey(codec.getFormatId().copy()))
				codecsById.set_Item(codec.getFormatId().copy(), codec);
			else
				codecsById.addItem(codec.getFormatId().copy(), codec);
		}
	}

	public static CodecInfo findCodec(ImageFormat2 format) {
		return codecsById.containsKey(format.getGuid().copy()) ? codecsById.get_Item(format.getGuid().copy()) : null;
	}
}
