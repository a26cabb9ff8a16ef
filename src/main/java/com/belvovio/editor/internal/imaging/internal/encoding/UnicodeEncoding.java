/*
 * UTF-16 text encoding in either byte order. It validates arguments, does the size arithmetic and
 * sets naming metadata, and it builds a fresh Utf16Encoder or Utf16Decoder for each actual
 * conversion. The constructor chooses the code page, the names and the decoder fallback from the
 * byte-order and throwOnInvalid flags. Byte counts are exactly two per char with no preamble,
 * while char counts come from running the decoder. getEncoder and getDecoder return adapters bound
 * to the byte order and fallbacks current at the time of the call.
 */
package com.belvovio.editor.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.decoding.DelegatingDecoder;
import com.belvovio.editor.internal.c.a.e.internal.decoding.Utf16Decoder;
import com.belvovio.editor.internal.encoding.internal.codecs.DelegatingEncoder;
import com.belvovio.editor.internal.encoding.internal.codecs.Utf16Encoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ReplacementFallback;
import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class UnicodeEncoding extends TextEncoding
{
    /**
     * Passed to the base class as the code page: 1201 for big-endian and 1200 for little-endian.
     */
    static final int CODE_PAGE_LE = 1200;
    static final int CODE_PAGE_BE = 1201;

    /**
     * bigEndian sets the byte order of every encoder, decoder and preamble; emitBom affects only
     * getPreamble.
     */
    private boolean bigEndian;
    private boolean emitBom;

    public UnicodeEncoding()
    {
        this(false, true);
        bigEndian = false;
        emitBom = true;
    }

    public UnicodeEncoding(boolean bigEndian, boolean emitBom)
    {
        this(bigEndian, emitBom, false);
    }

    public UnicodeEncoding(boolean bigEndian, boolean emitBom, boolean throwOnInvalid)
    {
        super(bigEndian ? CODE_PAGE_BE : CODE_PAGE_LE);

        // Only the decoder fallback depends on this flag: an exception fallback, or replacement
        // with U+FFFD. The encoder fallback is left as the base class sets it.
        if (throwOnInvalid)
        {
            setDecoderFallback(EncoderFallback2.createExceptionFallback());
        }
        else
        {
            setDecoderFallback(new ReplacementFallback("\uFFFD"));
        }

        this.bigEndian = bigEndian;

        this.emitBom = emitBom;

        if (bigEndian)
        {
            webName = "unicodeFFFE";
            encodingName = "Unicode (Big-Endian)";
            bodyName = "unicodeFFFE";
            isMailNewsDisplay = false;
            headerName = "unicodeFFFE";
        }
        else
        {
            webName = "utf-16";
            encodingName = "Unicode";
            bodyName = "utf-16";
            isMailNewsDisplay = true;
            headerName = "utf-16";

        }
        // Set to 1200 for both byte orders, unlike the code page passed to super.
        windowsCodePage = 1200;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        // index may equal chars.length when count is 0, which selects an empty range at the end.
        if (index < 0 || index > chars.length)
        {
            throw new ArgumentOutOfRangeException("index", "ArgRange_Array");
        }
        if (count < 0 || count > chars.length - index)
        {
            throw new ArgumentOutOfRangeException("count", "ArgRange_Array");
        }
        // Exact size of two bytes per UTF-16 unit, with no BOM. For example, 5 chars need 10
        // bytes.
        return charsToBytes(count);
    }

    @Override
    public int getByteCount(String s)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }
        return charsToBytes(s.length());
    }

    private int charsToBytes(int charCount)
    {
        return charCount * 2;
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // The sum is widened to long for the +1 and cast back before the shift, so the result is
        // (charCount + 1) * 2. For example, 3 gives 8.
        return (int)(charCount + 1L) << 1;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        if (chars == null)
        {
            throw new ArgumentNullException("chars");
        }
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        if (charIndex < 0 || charIndex > chars.length)
        {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
        if (charCount < 0 || charCount > chars.length - charIndex)
        {
            throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");
        }
        // byteIndex may equal bytes.length; maxBytes is then 0, so only charCount 0 succeeds.
        if (byteIndex < 0 || byteIndex > bytes.length)
        {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }

        // Capacity is taken before the empty-array swap, so a zero-length destination still
        // reports zero space.
        int maxBytes = bytes.length - byteIndex;
        // The encoder receives a one-byte scratch array instead of an empty one. Because maxBytes
        // stays 0, encodeChars throws unless charCount is 0, so nothing is written to the scratch
        // array.
        if (bytes.length == 0)
        {
            bytes = new byte[1];
        }

        return encodeChars(chars, charIndex, charCount, bytes, byteIndex, maxBytes);
    }

    @Override
    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }
        // The string is turned into a char array, and all the char-array checks then apply to it.
        return getBytes(StringUtils.toCharArray(s), charIndex, charCount, bytes, byteIndex);
    }

    private int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int maxBytes)
    {
        int bytesNeeded = charsToBytes(charCount);
        // The space check runs before any byte is written, so a buffer that is too small throws
        // with the destination untouched.
        if (maxBytes < bytesNeeded)
        {
            throw new ArgumentException("Arg_InsufficientSpace");
        }

        // A new encoder is created on every call, so no encoder state carries over from one call
        // to the next.
        Utf16Encoder unicodeEncoder = new Utf16Encoder(bigEndian, getEncoderFallback());
        unicodeEncoder.getBytes(chars, charIndex, charCount, bytes, byteIndex);
        // Returns the computed size rather than the encoder's own return value.
        return bytesNeeded;
    }

    @Override
    public Encoder2 getEncoder()
    {
        return new UnicodeEncoderAdapter(bigEndian, getEncoderFallback());
    }

    @Override
    public Decoder2 getDecoder()
    {
        return new UnicodeDecoderAdapter(bigEndian, getDecoderFallback());
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length)
        {
            throw new ArgumentOutOfRangeException("index", "ArgRange_Array");
        }
        if (count < 0 || count > bytes.length - index)
        {
            throw new ArgumentOutOfRangeException("count", "ArgRange_Array");
        }
        // Counting runs a full decode with the current decoder fallback, so malformed input is
        // replaced or throws here, just as it would in getChars.
        Utf16Decoder unicodeDecoder = new Utf16Decoder(bigEndian, getDecoderFallback());
        return unicodeDecoder.decode(bytes, index, count);
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        // Example: 5 bytes give 2 + 1 + 1 = 4, which allows for an odd trailing byte plus one
        // extra char.
        return (int)((byteCount >> 1) + (byteCount & 1) + 1L);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        // Does no argument checks of its own; validation is left to Utf16Decoder.
        return decodeBytes(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public String getString(byte[] bytes, int index, int count)
    {
        // Returns before any validation, so count 0 gives an empty string even for a null array or
        // any index.
        if (count == 0)
        {
            return StringUtils.EMPTY;
        }

        // The buffer is sized exactly by the counting pass, then filled by a second decode that
        // uses the same fallback.
        int charCount = getCharCount(bytes, index, count);

        char[] chars = new char[charCount];
        decodeBytes(bytes, index, count, chars, 0);
        return StringUtils.fromChars(chars);
    }

    private int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        Utf16Decoder decoder = new Utf16Decoder(bigEndian, getDecoderFallback());
        return decoder.decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public byte[] getPreamble()
    {
        if (emitBom)
        {
            // Big-endian BOM is FE FF; little-endian is FF FE.
            if (bigEndian)
            {
                return new byte[] {(byte)0xFE, (byte)0xFF};
            }
            return new byte[] {(byte)0xFF, (byte)0xFE};
        }

        // Returns a new empty array on each call when no BOM is wanted.
        return new byte[0];
    }

    /**
     * The adapters capture the byte order and fallback at creation, so a later setDecoderFallback
     * on this encoding does not reach a decoder already handed out.
     */
    private static final class UnicodeDecoderAdapter extends DelegatingDecoder
    {
        public UnicodeDecoderAdapter(boolean bigEndian, EncoderFallback2 fallback)
        {
            super(new Utf16Decoder(bigEndian, fallback));
        }
    }

    private static class UnicodeEncoderAdapter extends DelegatingEncoder
    {
        private UnicodeEncoderAdapter(boolean bigEndian, EncoderHelper fallback)
        {
            super(new Utf16Encoder(bigEndian, fallback));
        }
    }
}
