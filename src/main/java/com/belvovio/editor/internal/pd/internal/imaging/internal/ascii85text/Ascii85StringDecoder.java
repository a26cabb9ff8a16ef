/*
 * Turns an Ascii85 string that starts with "<~" into text: the bytes from Ascii85Decoder are
 * decoded with the default TextEncoding and returned through a one-element array, while any other
 * prefix gives false and an empty string.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85text;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85.Ascii85Decoder;

public final class Ascii85StringDecoder {
    public static boolean tryDecode(String source, String[] value) {
        String str = StringUtils.EMPTY;
        // A null or empty source throws instead of returning false.
        if (StringUtils.isNullOrEmpty(source))
            throw new ArgumentException("source");
        if (!StringUtils.startsWith(source, "<~")) {
            value[0] = str;
            return false;
        }
        // The whole source, marker included, is passed to decode, which reads the "<~" itself.
        byte[] data = Ascii85Decoder.decode(source);
        value[0] = TextEncoding.getDefault().decode(data);
        return true;
    }

    private Ascii85StringDecoder() {
    }
}
