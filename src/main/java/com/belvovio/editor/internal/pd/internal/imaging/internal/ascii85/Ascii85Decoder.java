/*
 * Entry point for Ascii85 decoding: it checks for the optional start marker, hands the body to
 * Ascii85Body, then consumes two characters as the end marker.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85framing.Ascii85Framing;

public final class Ascii85Decoder {
    public static byte[] decode(String text) {
        // Null or empty text throws, so decodeReader never receives an empty string from here.
        if (StringUtils.isNullOrEmpty(text))
            throw new ArgumentException("text");
        return decodeReader(new CharReader(text));
    }

    public static byte[] decodeReader(CharReader charReader) {
        if (charReader == null) 
			throw new ArgumentNullException("charReader");
        // readStartMarker fails only when fewer than two characters remain, so an input such as
        // "A" yields an empty array without decoding.
        if (!Ascii85Framing.readStartMarker(charReader)) 
			return new byte[0];
		 byte[] bytes = Ascii85Body.decodeBody(charReader);
        // Runs after the body loop stopped at "~>" or end of input.
        Ascii85Framing.readEndMarker(charReader);
        return bytes;
    }

    private Ascii85Decoder() {
    }
}
