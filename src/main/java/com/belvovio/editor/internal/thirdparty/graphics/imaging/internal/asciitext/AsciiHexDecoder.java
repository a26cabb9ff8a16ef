package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.asciitext;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.postscript.io.ByteProducer;

/**
 * Converts ASCII hex representation to the corresponding ASCII text.
 *
 */
public final class AsciiHexDecoder {
    /**
     * This is a single-character marker, so text starting with "<~" also passes the check in
     * tryDecodeAsciiHex.
     */
    public static final String startMarker = "<";
    private static final byte hexDigitCount = 2;

    private AsciiHexDecoder() {
    }

    /**
     * Decodes ASCII hex representation to the string.
     *
     * @param source Source text.
     * @param result Receives the decoded text.
     * @return true if the source starts with the hex start marker.
     */
    public static boolean tryDecodeAsciiHex(String source, String[] result) {
        if (StringHelper.isNullOrEmpty(source)) {
            throw new ArgumentException("source");
        }

        if (!StringHelper.startsWith(source, startMarker)) {
            result[0] = StringHelper.EMPTY;
            return false;
        }

        // The reader starts at the marker itself, and readHexDigits skips it as a non-hex
        // character.
        ContentReader charReader = new ContentReader(source);
        result[0] = TextEncodings.getDefault().getString(decodeHexBytes(charReader));
        return true;
    }

    private static byte[] decodeHexBytes(ByteProducer byteProducer) {
        MemoryStream byteStream = new MemoryStream();

        int value;
        // -1 marks the end. Any decoded byte is 0 to 255, so it never collides with -1.
        while ((value = readHexByte(byteProducer)) != -1) {
            byteStream.writeByte((byte) value);
        }

        return byteStream.toArray();
    }

    /**
     * Reads the byte, represented in hexadecimal with one or two digits form.
     *
     * @param byteProducer Binary data producer.
     * @return The next byte decoded from the hex representation, if any, -1 otherwise.
     */
    public static int readHexByte(ByteProducer byteProducer) {
        String hexByteText = readHexDigits(byteProducer);
        // At most two hex digits are parsed, so the result is 0 to 255 and fits in a byte.
        return hexByteText == null ? -1 : (int) Short.parseShort(hexByteText, 16);
    }

    /**
     * Non-hex characters such as whitespace, '<' and '>' are skipped rather than ending the pair.
     * A lone last digit is padded with '0', so "<4>" gives "40", which is 0x40. Returns null only
     * when no digit was left in the input.
     */
    private static String readHexDigits(ByteProducer byteProducer) {
        StringBuilder hexText = new StringBuilder(hexDigitCount);
        int ch;
        while (hexText.length() < hexDigitCount && (ch = byteProducer.readByte()) != -1) {
            if (Character.isDigit((char) ch) || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F')) {
                hexText.append((char) ch);
            }
        }

        if (hexText.length() == 1) {
            hexText.append('0');
        }

        return hexText.length() == 0 ? null : hexText.toString();
    }
}
