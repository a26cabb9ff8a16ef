/*
 * Maps a numeric codec id to a new DecodeContext that starts disabled and gets the packet header
 * from the matching codec set. Ids other than 0 and 2 are rejected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.DecodeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecids.EnumNames;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream.DefaultCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2.AlternateCodecs;

public final class CodecFactory {
	/**
	 * Private, so the class is used only through its static method.
	 */
	private CodecFactory() {
	}
	
	/**
	 * Creates a codec based on given codec id.
	 *
	 * @param codecId Codec id.
	 * @return DecodeContext instance.
	 */
	public static DecodeContext createCodec(int codecId) {
		DecodeContext result = new DecodeContext();
		result.setEnabled(false);
		switch (codecId) {
			case 0:
				result.setPacketHeader(DefaultCodecs.create());
				break;
			case 2:
				result.setPacketHeader(AlternateCodecs.create());
				break;
			// Any other id, including 1 or a negative value, throws CodecException naming the id
			// through EnumNames instead of returning a context.
			default:
				throw new CodecException(
						"Unsupported codec: " + EnumNames.toString(EnumNames.class, codecId));
		}
		return result;
	}
}
