package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.asciitext;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85.Ascii85Decoder;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * ASCII85 text related constants and functions.
 *
 */
public final class Ascii85Text {
    /**
     * Decodes ASCII85-formatted binary data to the text string.
     *
     * @param source Source text.
     * @param result Receives the decoded text.
     * @return true if the source starts with the ASCII85 start marker.
     */
    public static boolean tryDecodeAscii85(String source, String[] result) {
        if (StringHelper.isNullOrEmpty(source)) {
            throw new ArgumentException("source");
        }

        // Only text starting with "<~" is decoded, so the decoder always finds its start marker.
        // Other text yields an empty result and false.
        if (!StringHelper.startsWith(source, "<~")) {
            result[0] = StringHelper.EMPTY;
            return false;
        }

        byte[] bytes = Ascii85Decoder.decodeAscii85(source);
        // The bytes are turned into text with the default encoding from TextEncodings.
        result[0] = TextEncodings.getDefault().getString(bytes);
        return true;
    }

    private Ascii85Text() {
    }
}
