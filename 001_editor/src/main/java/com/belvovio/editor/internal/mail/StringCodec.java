/*
 * Static helpers that encode a string to bytes, run the bytes through one stream transform
 * (Lz77Encoder, Lz77Decoder, ShiftEncoder, ShiftDecoder, Base64Codec or QuotedPrintableDecoder)
 * between memory streams, and read the output back as a string. A few helpers instead check a
 * 128-byte header or rewrite high bytes in a buffer. Each helper disposes the memory streams it
 * creates in finally blocks. decodeStream also applies the replacement table that the static
 * initializer fills. decodeSafe and decodeWithFallback catch runtime failures, log them and return
 * an empty string; the other helpers let exceptions propagate.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.encoding.TextBuffer;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

class StringCodec {
    /**
     * Pairs applied by decodeStream in iteration order; in this class they are added only in the
     * static initializer.
     */
    private static Dictionary<String, String> replacements = new Dictionary<>();

    public static String compress(String text) {
        return compressWith(text, TextEncoding.getDefault());
    }

    public static String compressWith(String text, TextEncoding encoding) {
        // encoding must not be null. It both encodes the text and is set as the encoder's main and
        // fallback encoding.
        Preconditions.requireNonNull(encoding, StringDecoder.decode(new byte[]{}));
        MemoryStream input = new MemoryStream(encoding.getBytes(text));

        String result;
        try {
            MemoryStream output = new MemoryStream();

            try {
                Lz77Encoder encoder = new Lz77Encoder();
                encoder.setEncoding(encoding);
                encoder.setFallbackEncoding(encoding);
                encoder.transform(input, output);
                byte[] bytes = output.toArray();
                // The output bytes become a string through the encoding the encoder reports.
                result = encoder.getEncoding().getString(bytes);
            } finally {
                if (output != null) {
                    output.dispose();
                }

            }
        } finally {
            if (input != null) {
                input.dispose();
            }

        }

        return result;
    }

    /**
     * Wraps data in a stream, delegates to decodeStream and disposes only the input stream it
     * created.
     */
    public static String decodeBytes(byte[] data, TextEncoding encoding) {
        MemoryStream input = new MemoryStream(data);

        String result;
        try {
            result = decodeStream(input, encoding);
        } finally {
            if (input != null) {
                input.dispose();
            }

        }

        return result;
    }

    public static String decodeStream(Stream input, TextEncoding encoding) {
        // input is required and is not disposed here, because the caller owns it.
        Preconditions.requireNonNull(input, StringDecoder.decode(new byte[]{}));
        MemoryStream output = new MemoryStream();

        String result;
        try {
            // A null encoding uses ShiftEncoder's no-argument constructor, and the result is read
            // with whatever encoding the decoder then reports.
            ShiftEncoder decoder = encoding == null ? new ShiftEncoder() : new ShiftEncoder(encoding);
            decoder.transform(input, output);
            byte[] bytes = output.toArray();
            TextBuffer buffer = new TextBuffer(decoder.getEncoding().getString(bytes));

            // Each pair replaces every occurrence in the whole text, one pair after another, so a
            // later pair also sees text produced by an earlier one.
            for (Iterator iterator = replacements.iterator(); iterator.hasNext();) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                buffer.replaceAll((String) pair.getKey(), (String) pair.getValue());
            }

            result = buffer.toString();
        } finally {
            if (output != null) {
                output.dispose();
            }

        }

        return result;
    }

    public static String compressAscii(String text) {
        // Null becomes an empty string so getBytes always receives a value.
        if (StringHelper.isNullOrEmpty(text)) {
            text = StringHelper.EMPTY_STRING;
        }

        MemoryStream input = new MemoryStream(TextEncoding.getDefault().getBytes(text));

        String result;
        try {
            MemoryStream output = new MemoryStream();

            try {
                Lz77Decoder decoder = new Lz77Decoder();
                decoder.setEncoding(TextEncoding.getDefault());
                decoder.transform(input, output);
                byte[] bytes = output.toArray();
                // Input bytes come from the default encoding, but the result is read as ASCII.
                result = TextEncoding.getAscii().getString(bytes);
            } finally {
                if (output != null) {
                    output.dispose();
                }

            }
        } finally {
            if (input != null) {
                input.dispose();
            }

        }

        return result;
    }

    public static String encodeStream(Stream input, TextEncoding encoding) {
        MemoryStream output = new MemoryStream();

        String result;
        try {
            Base64Codec codec = new Base64Codec();
            // A null encoding leaves the codec's own default in place; the result is read with
            // whatever encoding the codec reports.
            if (encoding != null) {
                codec.setEncoding(encoding);
            }

            codec.transform(input, output);
            byte[] bytes = output.toArray();
            result = codec.getEncoding().getString(bytes);
        } finally {
            if (output != null) {
                output.dispose();
            }

        }

        return result;
    }

    /**
     * Makes the same Base64Codec pass as encodeStream, starting from the ASCII bytes of text and
     * always using the codec's default encoding.
     */
    public static String decodeAscii(String text) {
        MemoryStream input = new MemoryStream(TextEncoding.getAscii().getBytes(text));

        String result;
        try {
            MemoryStream output = new MemoryStream();

            try {
                Base64Codec codec = new Base64Codec();
                codec.transform(input, output);
                byte[] bytes = output.toArray();
                result = codec.getEncoding().getString(bytes);
            } finally {
                if (output != null) {
                    output.dispose();
                }

            }
        } finally {
            if (input != null) {
                input.dispose();
            }

        }

        return result;
    }

    public static String decodeSafe(String text, TextEncoding encoding) {
        try {
            MemoryStream input = new MemoryStream(encoding.getBytes(text));

            String result;
            try {
                MemoryStream output = new MemoryStream();

                try {
                    ShiftDecoder decoder = new ShiftDecoder();
                    // Unicode input switches the decoder out of strict mode.
                    if (LocaleHelper.localesEqual(encoding, TextEncoding.getUnicode())) {
                        decoder.setStrict(false);
                    }

                    // For ASCII text that needsFallback flags, the decoder and the result string
                    // switch to Unicode. The input bytes were already produced with ASCII above.
                    if (LocaleHelper.localesEqual(encoding, TextEncoding.getAscii()) && needsFallback(text)) {
                        encoding = TextEncoding.getUnicode();
                    }

                    decoder.setEncoding(encoding);
                    decoder.transform(input, output);
                    result = encoding.getString(output.toArray());
                } finally {
                    if (output != null) {
                        output.dispose();
                    }

                }
            } finally {
                if (input != null) {
                    input.dispose();
                }

            }

            return result;
        } catch (RuntimeException e) {
            DebugLog.logDebug(e.toString());
            return "";
        }
    }

    /**
     * Scans the pattern matches in text and returns true at the first match whose parsed number is
     * above 126. Matches with a number of 126 or less, or with a number that fails to parse, are
     * skipped, so text with no such match gives false.
     */
    private static boolean needsFallback(String text) {
        for (Match match : PatternMatcher.matches(text, StringDecoder.decode(new byte[]{}), 66)) {
            try {
                long code;
                // Matches that start with the decoded prefix are parsed after three characters
                // with the given radix; other matches are parsed after two characters as a plain
                // unsigned number.
                if (StringHelper.startsWith(match.getValue(), StringDecoder.decode(new byte[]{}))) {
                    code = UnsignedIntHelper.parseUIntRadix(StringHelper.trim(StringHelper.substring(match.getValue(), 3), new char[0]), 515);
                } else {
                    code = UnsignedIntHelper.parseUInt(StringHelper.trim(StringHelper.substring(match.getValue(), 2), new char[0]));
                }

                // For example, 65 is skipped, while 200 returns true at once.
                if (code <= 126L) {
                    continue;
                }

                return true;
            } catch (RuntimeException e) {
            }
        }

        return false;
    }

    public static String decodeWithFallback(String text, TextEncoding encoding) {
        // A null encoding falls back to the default.
        if (encoding == null) {
            encoding = TextEncoding.getDefault();
        }

        try {
            MemoryStream input = new MemoryStream(encoding.getBytes(text));

            String result;
            try {
                MemoryStream output = new MemoryStream();

                try {
                    QuotedPrintableDecoder decoder = new QuotedPrintableDecoder();
                    decoder.setEncoding(encoding);
                    decoder.transform(input, output);
                    byte[] bytes = output.toArray();
                    // Whatever encoding produced the input, the decoded bytes are read back as
                    // ASCII.
                    result = TextEncoding.getAscii().getString(bytes);
                } finally {
                    if (output != null) {
                        output.dispose();
                    }

                }
            } finally {
                if (input != null) {
                    input.dispose();
                }

            }

            return result;
        } catch (RuntimeException e) {
            DebugLog.logDebug(e.toString());
            return "";
        }
    }

    public static String decodeDefault(String text) {
        // Passing null makes decodeWithFallback use the default encoding.
        return decodeWithFallback(text, (TextEncoding) null);
    }

    public static String escapeText(String text) {
        // Text that TextEscaper flags is first placed into a format pattern, and the result is
        // then escaped.
        if (TextEscaper.needsEscape(text)) {
            text = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{text});
        }

        return (new TextEscaper()).escape(text);
    }

    /**
     * Looks only at the first 128 bytes, and shorter data is rejected. Byte 0 must be zero and
     * byte 1 must be in 1..63. The header is accepted at once if bytes 124..125, read big-endian,
     * equal the CRC-16 of bytes 0..123. Otherwise the four bytes at 69 and the four at 65 must
     * each read as a given ASCII string, and bytes 74 and 82 must be zero.
     */
    public static boolean isValidHeader(byte[] data) {
        if (data.length < 128) {
            return false;
        } else {
            byte[] header = new byte[128];
            if (data.length == 128) {
                header = data;
            } else if (data.length > 128) {
                ArrayCopier.copy(Array.boxing(data), 0, Array.boxing(header), 0, 128);
            }

            if ((header[0] & 255) != 0) {
                return false;
            } else if ((header[1] & 255) < 64 && (header[1] & 255) > 0) {
                if ((header[125] & 255) + ((header[124] & 255) << 8) == (crc16(header, 124) & '\uffff')) {
                    return true;
                } else if (!StringDecoder.decode(new byte[]{}).equals(TextEncoding.getAscii().getString(BitConverter.getBytesInt32(BitConverter.toInt32(header, 69))))) {
                    return false;
                } else if (!StringDecoder.decode(new byte[]{}).equals(TextEncoding.getAscii().getString(BitConverter.getBytesInt32(BitConverter.toInt32(header, 65))))) {
                    return false;
                } else if ((header[74] & 255) != 0) {
                    return false;
                } else {
                    return (header[82] & 255) == 0;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Finds every marker offset and copies each marker block verbatim: a 4-byte marker, a decimal
     * length, one separator byte, then that many bytes. Bytes between blocks go through
     * escapeRange. Example: a marker at 10 followed by "12" and a separator ends at 10+4+2+1+12 =
     * 29, and the next gap starts there. A length larger than data.length makes the block run to
     * the end of data.
     */
    static byte[] transformBytes(byte[] data) {
        Integer[] offsets = MailUtils.findAllOffsets(data, StringDecoder.decode(new byte[]{}));
        int markerLength = 4;
        int separatorLength = 1;
        List parts = new List();
        int start = 0;

        for (Integer offsetValue : offsets) {
            int offset = offsetValue;
            parts.addItem(escapeRange(data, start, offset));
            int[] digitCount = new int[]{0};
            int length = readNumber(data, offset, digitCount);
            int digits = digitCount[0];
            int end = length > data.length ? data.length : offset + markerLength + digits + separatorLength + length;
            parts.addItem(ByteRanges.copyRange(data, offset, end));
            start = end;
        }

        parts.addItem(escapeRange(data, start, data.length));
        return ByteUtils.concat(parts);
    }

    // Parses the decimal number that follows the 4-byte marker at offset; digitCount receives its digit count.
    private static int readNumber(byte[] data, int offset, int[] digitCount) {
        offset += 4;
        int value = 0;
        digitCount[0] = 0;

        // Stops at the first non-digit, so no digits gives 0 with a digit count of 0.
        for (int index = offset; CharHelper.isDigit((char) (data[index] & 255)); ++index) {
            value = value * 10 + ((data[index] & 255) - 48);
            digitCount[0]++;
        }

        return value;
    }

    // Copies the range, writing each byte of 128 or above in its formatted text form.
    private static byte[] escapeRange(byte[] data, int start, int end) {
        // Empty or reversed ranges give an empty array.
        if (start >= end) {
            return new byte[0];
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            for (int index = start; index < end; ++index) {
                if ((data[index] & 255) < 128) {
                    output.write(data[index]);
                } else {
                    try {
                        output.write(TextEncoding.getAscii().getBytes(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{TypeHelper.boxByte(data[index])})));
                    } catch (IOException e) {
                        // Turns the checked IOException from write(byte[]) into an unchecked
                        // exception.
                        throw new AsposeException(e);
                    }
                }
            }

            return output.toByteArray();
        }
    }

    // CRC-16 with polynomial 0x1021 and initial value 0 over the first length bytes.
    private static int crc16(byte[] data, int length) {
        int polynomial = 4129;
        int crc = 0;
        int index = 0;

        while (index < length) {
            // Each byte goes into the high half of a 16-bit value and its bits are fed in most
            // significant first. When that bit differs from the crc's top bit, the polynomial is
            // applied after the shift.
            int current = (data[index++] & 0xff) << 8 & 0xffff;
            for (int bit = 8; bit > 0; bit--) {
                if (((current & 0xffff ^ crc & 0xffff) & 0x8000) > 0) {
                    crc = ((crc & 0xffff) << 1 ^ 0x1021) & 0xffff;
                } else {
                    crc = (crc & 0xffff) << 1 & 0xffff;
                }

                current = (current & 0xffff) << 1 & 0xffff;
            }
        }

        return crc;
    }

    static {
        // Fills the table that decodeStream applies, in this order.
        replacements.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        replacements.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        replacements.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        replacements.addItem(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }
}
