package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary2;

/**
 * Maps format id keys to codecs. The map is built once, when the class loads.
 */
public class CodecLookup {

	private static final IDictionary2<Uri2, CodecInfo> codecsById = new Dictionary2<>();

	static {
		for (CodecInfo codec : CodecInfo.getCodecCopies()) {
			// When two codecs share a format id, the later one replaces the earlier.
			if (codecsById.containsKey(codec.getFormatId().toKey()))
				codecsById.set_Item(codec.getFormatId().toKey(), codec);
			else
				codecsById.addItem(codec.getFormatId().toKey(), codec);
		}
	}

	/**
	 * Returns null when no codec is registered for the format.
	 */
	public static CodecInfo findCodec(ImageFormat2 format) {
		return codecsById.containsKey(format.getGuid().toKey()) ? codecsById.get_Item(format.getGuid().toKey()) : null;
	}
}
