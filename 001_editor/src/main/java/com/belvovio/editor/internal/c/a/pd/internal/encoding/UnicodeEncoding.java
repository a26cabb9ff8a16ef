/*
 * Encodes and decodes UTF-16 text in one byte order, which the constructor fixes along with the
 * byte order mark flag and the invalid-data fallback. Every char takes exactly two bytes here, so
 * byte counts come from arithmetic in bytesForChars. Char counts and decoding go through a fresh
 * Utf16Decoder built per call from the decoder settings. Encoding first checks the arguments and
 * confirms the target has room for the whole result, then lets a fresh Utf16Encoder write it.
 * getEncoder and getDecoder return adapters around the same codec types, for callers that need an
 * Encoder2 or a Decoder2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.decoders.DecoderAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.decoders.Utf16Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoders.EncoderAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.encoders.Utf16Encoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding3.Encoding2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute
public class UnicodeEncoding extends Encoding2 {

    /**
     * Reported as the code page for little-endian instances, and used as WindowsCodePage for both
     * byte orders.
     */
    static final int UNICODE_CODE_PAGE = 1200;
    /**
     * Reported instead of 1200 when bigEndian is true.
     */
    static final int BIG_ENDIAN_CODE_PAGE = 1201;

    /**
     * Fixed by the constructor and passed to every Utf16Encoder and Utf16Decoder created here; it
     * also selects the preamble bytes.
     */
    private boolean bigEndian;
    /**
     * When true, getPreamble returns the two-byte mark for the chosen byte order, otherwise an
     * empty array.
     */
    private boolean emitBom;

    /**
     * Defaults to little-endian, with a byte order mark and replacement of invalid data.
     */
    public UnicodeEncoding() {
        this(false, true);
        bigEndian = false;
        emitBom = true;
    }

    public UnicodeEncoding(boolean bigEndian, boolean emitBom) {
        this(bigEndian, emitBom, false);
    }

    public UnicodeEncoding(boolean bigEndian, boolean emitBom, boolean throwOnInvalid) {
        // Java requires the superclass call to come first, so the code page is picked from
        // bigEndian inline.
        super(bigEndian ? BIG_ENDIAN_CODE_PAGE : UNICODE_CODE_PAGE);
        // The exception fallback when throwOnInvalid is true; otherwise each invalid sequence is
        // replaced with U+FFFD.
        if (throwOnInvalid) {
            initialize(null, new EncoderExceptionFallback());
        } else {
            initialize(null, new ReplacementFallback("\uFFFD"));
        }
        this.bigEndian = bigEndian;
        this.emitBom = emitBom;
        if (bigEndian) {
            BodyName = "unicodeFFFE";
            EncodingName = "Unicode (Big-Endian)";
            HeaderName = "unicodeFFFE";
            IsBrowserSave = false;
            WebName = "unicodeFFFE";
        } else {
            BodyName = "utf-16";
            EncodingName = "Unicode";
            HeaderName = "utf-16";
            IsBrowserSave = true;
            WebName = "utf-16";
        }
        // Both byte orders report 1200 here.
        WindowsCodePage = UNICODE_CODE_PAGE;
    }

    /**
     * @see Encoding2#getByteCount(char[], int, int)
     */
    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // index may equal chars.length only when count is 0; the result is two bytes per char
        // whatever the chars hold, so 5 chars give 10 bytes.
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException2("index", getResourceString("ArgRange_Array"));
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException2("count", getResourceString("ArgRange_Array"));
        }
        return bytesForChars(count);
    }

    @Override
    public int getByteCount(String text) {
        // Null is rejected; otherwise the count is twice the string length, with no index or count
        // to check.
        if (text == null) {
            throw new ArgumentNullException2("s");
        }
        return bytesForChars(text.length());
    }

    /**
     * A flat two bytes per UTF-16 code unit, so a surrogate pair counts as two chars and four
     * bytes.
     */
    private int bytesForChars(int charCount) {
        return charCount * 2;
    }

    /**
     * @see Encoding2#getMaxByteCount(int)
     */
    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException2("charCount", "Non-negative number required.");
        }
        // Two bytes per char plus one spare char; for example, 3 chars give 2 * 4 = 8 bytes.
        return 2 * (charCount + 1);
    }

    /**
     * @see Encoding2#getBytes(char[], int, int, byte[], int)
     */
    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex) {

        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException2("charIndex", "ArgRange_Array");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException2("charCount", "ArgRange_Array");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException2("byteIndex", "ArgRange_Array");
        }
        // Room is measured before the empty-array swap below, so an empty target still reports
        // zero bytes free, and encodeChars accepts it only when count is 0.
        int bytesAvailable = bytes.length - byteIndex;
        if (bytes.length == 0) {
            // Never hand an empty array to the encoder; use a one-byte dummy buffer instead.
            bytes = new byte[1];
        }
        return encodeChars(chars, index, count, bytes, byteIndex, bytesAvailable);
    }

    /**
     * @see Encoding2#getBytes(String, int, int, byte[], int)
     */
    @Override
    public int getBytes(String text, int index, int count, byte[] bytes, int byteIndex) {
        if (text == null) {
            throw new ArgumentNullException2("s");
        }
        // Turns the string into a char array and reuses the array overload, so the same bounds
        // checks apply to index and count.
        return getBytes(StringUtil.toCharArray(text), index, count, bytes, byteIndex);
    }

    /**
     * Rejects the call for lack of space before the encoder writes anything; for example, 3 chars
     * need 6 bytes, so 5 free bytes are refused. It returns the computed total, not the encoder's
     * own return value.
     */
    private int encodeChars(char[] charArray, int charIndex, int charCount, byte[] byteArray, int byteIndex, int byteCount) {
        //  First, calculate how many bytes have to be written
        int totalBytes = bytesForChars(charCount);

        if (byteCount < totalBytes) {
            throw new ArgumentException2(getResourceString("Arg_InsufficientSpace"));
        }

        //  Use Utf16Encoder to perform actual encoding
        Utf16Encoder encoder = new Utf16Encoder(bigEndian, getEncoderSettings());
        encoder.encode(charArray, charIndex, charCount, byteArray, byteIndex);
        return totalBytes;
    }

    /**
     * @see Encoding2#getEncoder()
     */
    @Override
    public Encoder2 getEncoder() {
        // UnicodeDecoderAdapter wraps a Utf16Encoder with this byte order and the encoder
        // settings.
        return new UnicodeDecoderAdapter(bigEndian, getEncoderSettings());
    }

    /**
     * @see Encoding2#getDecoder()
     */
    @Override
    public Decoder2 getDecoder() {
        // UnicodeEncoderAdapter wraps a Utf16Decoder with this byte order and the decoder
        // settings.
        return new UnicodeEncoderAdapter(bigEndian, getDecoderSettings());
    }

    /**
     * @see Encoding2#getCharCount(byte[], int, int)
     */
    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // Same bounds rules as getByteCount, but here the count comes from a decoder that knows
        // the byte order.
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException2("index", getResourceString("ArgRange_Array"));
        }
        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException2("count", getResourceString("ArgRange_Array"));
        }

        Utf16Decoder decoder = new Utf16Decoder(bigEndian, getDecoderSettings());
        return decoder.decode(bytes, index, count);
    }

    /**
     * @see Encoding2#getMaxCharCount(int)
     */
    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException2("byteCount", "Non-negative number required.");
        }
        // Half the bytes rounded up, plus one spare char: 5 bytes give 2 + 1 + 1 = 4 chars, and 4
        // bytes give 2 + 0 + 1 = 3.
        return (byteCount >> 1) + (byteCount & 1) + 1;
    }

    /**
     * @see Encoding2#getChars(byte[], int, int, char[], int)
     */
    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // Runs no argument checks of its own before handing off to decodeBytes.
        return decodeBytes(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public String getString(byte[] byteArray, int index, int count) {
        // A zero count returns the empty string before getCharCount runs, so its argument checks
        // are skipped in that case.
        if (count == 0) {
            return StringUtil.EMPTY;
        }
        // A first decoding pass sizes the array and a second pass fills it, so the bytes are
        // decoded twice.
        char[] chars = new char[getCharCount(byteArray, index, count)];
        decodeBytes(byteArray, index, count, chars, 0);
        return StringUtil.valueOf(chars);
    }

    private int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // A fresh decoder per call, built with this instance's byte order and decoder settings.
        Utf16Decoder decoder = new Utf16Decoder(bigEndian, getDecoderSettings());
        return decoder.decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /**
     * @see Encoding2#getPreamble()
     */
    @Override
    public byte[] getPreamble() {
        if (emitBom) {
            // FE FF marks big-endian and FF FE marks little-endian, the byte order that U+FEFF
            // takes in each.
            return bigEndian
                    ? new byte[] { (byte) 0xFE, (byte) 0xFF }
                    : new byte[] { (byte) 0xFF, (byte) 0xFE };
        }
        return new byte[0];
    }

    /**
     * Implementation used for Decoder
     */
    private static final class UnicodeEncoderAdapter extends DecoderAdapter {

        public UnicodeEncoderAdapter(boolean bigEndian, EncoderFallback2 encoderFallback) {
            super(new Utf16Decoder(bigEndian, encoderFallback));
        }

    }

    /**
     * Implementation used for Encoder
     */
    private static class UnicodeDecoderAdapter extends EncoderAdapter {

        private UnicodeDecoderAdapter(boolean bigEndian, CodecSettings decoderFallback) {
            super(new Utf16Encoder(bigEndian, decoderFallback));
        }

    }
}
