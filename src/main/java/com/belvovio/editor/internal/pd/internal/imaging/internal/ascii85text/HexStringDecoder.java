/*
 * Decodes a hexadecimal string that starts with "<" into text. A reader runs over the whole
 * source, readHexPair turns each two hex digits into a byte, and the collected bytes are decoded
 * with the default TextEncoding. The result comes back through a one-element array, with false and
 * an empty string when the prefix is missing.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85text;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.drawing.support.TextUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;

public final class HexStringDecoder {
    /**
     * tryDecode tests the same literal rather than this constant.
     */
    public static final String prefix = "<";

    public static boolean tryDecode(String source, String[] value) {
        if (StringUtils.isNullOrEmpty(source))
            throw new ArgumentException("source");
        if (!StringUtils.startsWith(source, "<")) {
            value[0] = StringUtils.EMPTY;
            return false;
        }
        // The leading '<' is not skipped here; readHexPair drops it as a non-hex character.
        CharReader reader = new CharReader(source);
        value[0] = TextEncoding.getDefault().decode(decodeAll(reader));
        return true;
    }

    private static byte[] decodeAll(CharReader charReader) {
		final byte[] value = new byte[1];
        ByteArrayWriter writer = new ByteArrayWriter();
        // Stops at the first call that finds no hex digit before the input ends.
        while (readHexPair(charReader, value))
            writer.writeByte(value[0]);
        return writer.toByteArray();
    }

    // A lone trailing hex digit is completed with '0'.
    private static boolean readHexPair(CharReader charReader, byte[] value) {
        // readCharsWhile consumes characters until two hex digits are kept or the input ends,
        // dropping all others, so "<48 65>" gives 0x48, then 0x65, then an empty string at '>'.
        // Reading does not stop at '>'; hex digits after it are still taken.
        String str = charReader.readCharsWhile(2, new ColorOps.PredicateFunction<Character, Boolean>() {
            @Override
            public Boolean apply(Character ch) {
                return ErrorFactory.isHexDigit(ch);
            }
        });
        if (str.length() == 0) {
            value[0] = 0;
            return false;
        }
        if (str.length() == 1)
            str = StringUtils.padRight(str, 2, '0');
        value[0] = TextUtil.parseHexByte(str);
        return true;
    }
}
