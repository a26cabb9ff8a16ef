package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85markers.Ascii85Markers;

/**
 * Converts ASCII85, also known as Base85 to the corresponding binary value.
 *
 */
public final class Ascii85Decoder {
    /**
     * Decodes ASCII85-formatted binary data.
     *
     * @param text The ASCII85-formatted binary data.
     * @return The decoded binary data.
     */
    public static byte[] decodeAscii85(String text) {
        // Null or empty text is rejected here rather than decoded to an empty array.
        if (StringHelper.isNullOrEmpty(text)) {
            throw new ArgumentException("text");
        }

        return decodeAscii85(new ContentReader(text));
    }

    /**
     * Decodes ASCII85-formatted binary data.
     *
     * @param charReader Characters reader.
     * @return The decoded binary data.
     */
    public static byte[] decodeAscii85(ContentReader charReader) {
        if (charReader == null) {
            throw new ArgumentNullException("charReader");
        }

        // Returns an empty array only when fewer than two characters can be read. Data without
        // "<~" is decoded from the current position.
        if (!Ascii85Markers.skipStartMarker(charReader)) {
            return new byte[0];
        }

        byte[] bytes = Ascii85GroupDecoder.decodeGroups(charReader);
        // Moves the reader past the two-character end marker so reading continues after it.
        charReader.setPosition(charReader.getPosition() + "~>".length());
        return bytes;
    }

    private Ascii85Decoder() {
    }
}
