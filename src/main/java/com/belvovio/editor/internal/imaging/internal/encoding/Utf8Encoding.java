/*
 * Implements UTF-8 as a TextEncoding with code page 65001 and hands the actual conversion to
 * Utf8Encoder and Utf8Decoder. The constructors fix two things: whether a byte order mark is the
 * preamble, and whether invalid data throws or is replaced. Each counting or converting call
 * builds a fresh codec from the current fallback, so no state carries from one call to the next.
 * getEncoder and getDecoder return adapters that give the caller a codec of its own for work
 * spread over several calls.
 */
package com.belvovio.editor.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.internal.decoding.DelegatingDecoder;
import com.belvovio.editor.internal.c.a.e.internal.decoding.Utf8Decoder;
import com.belvovio.editor.internal.encoding.internal.codecs.DelegatingEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.encoding.internal.codecs.Utf8Encoder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class Utf8Encoding extends TextEncoding
{
    static final int CODE_PAGE = 65001;

    /**
     * Affects only getPreamble and equals.
     */
    private boolean emitBom;

    /**
     * Created with emitBom true and replacement fallbacks, since the one-argument constructor
     * passes false for throwOnInvalid.
     */
    private static final Utf8Encoding INSTANCE = new Utf8Encoding(true);

    /**
     * The shared UTF-8 encoding, as .NET's Encoding.UTF8: its preamble is the byte order mark.
     */
    public static Utf8Encoding getInstance()
    {
        return INSTANCE;
    }

    /**
     * No byte order mark and replacement fallbacks.
     */
    public Utf8Encoding()
    {
        this(false, false);
    }

    public Utf8Encoding(boolean emitBom)
    {
        this(emitBom, false);
    }

    /**
     * throwOnInvalid selects exception fallbacks for both directions. Otherwise the standard safe
     * fallbacks are used.
     */
    public Utf8Encoding(boolean emitBom, boolean throwOnInvalid)
    {
        // The code page set here is the codePage that equals compares.
        super(CODE_PAGE);

        this.emitBom = emitBom;
        if (throwOnInvalid)
        {
            // The EncoderHelper fallback serves encoding and the EncoderFallback2 fallback serves
            // decoding, matching the types the two adapters take from getEncoderFallback and
            // getDecoderFallback.
            setFallbacks(EncoderHelper.createExceptionFallback(), EncoderFallback2.createExceptionFallback());
        }
        else
        {
            setFallbacks(EncoderHelper.createReplacementFallback(), EncoderFallback2.createReplacementFallback());
        }

        bodyName = "utf-8";
        webName = "utf-8";
        headerName = "utf-8";
        encodingName = "Unicode (UTF-8)";
        isMailNewsDisplay = true;
        isMailNewsSave = true;
        isBrowserDisplay = true;
        isBrowserSave = true;
        windowsCodePage = 1200;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        // A new encoder is built for each call and dropped afterwards, so nothing is carried into
        // the next call.
        Utf8Encoder utf8Encoder = new Utf8Encoder(getEncoderFallback());
        return utf8Encoder.getBytes(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        Utf8Encoder utf8Encoder = new Utf8Encoder(getEncoderFallback());
        return utf8Encoder.getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        // As in getByteCount, the decoder lives only for this call.
        Utf8Decoder utf8Decoder = new Utf8Decoder(getDecoderFallback());
        return utf8Decoder.decode(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        Utf8Decoder utf8Decoder = new Utf8Decoder(getDecoderFallback());

        return utf8Decoder.decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder2 getEncoder()
    {
        // Each call returns a new adapter around a new Utf8Encoder, so separate callers never
        // share encoder state.
        return new Utf8EncoderAdapter(getEncoderFallback());
    }

    @Override
    public Decoder2 getDecoder()
    {
        // The decoder fallback is read now, so a fallback set later does not reach a decoder
        // already handed out.
        return new Utf8DecoderAdapter(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // Three bytes per char plus room for one more char, so 2 chars give 9 bytes.
        return (charCount + 1) * 3;
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        // One char per byte plus one, so 5 bytes give 6 chars.
        return byteCount + 1;
    }

    @Override
    public byte[] getPreamble()
    {
        if (emitBom)
        {
            // This is the UTF-8 byte order mark. A new array is returned on each call, so callers
            // may modify it.
            return new byte[] {(byte)0xEF, (byte)0xBB, (byte)0xBF};
        }

        // Without a byte order mark the preamble is an empty array rather than null.
        return new byte[0];
    }

    @Override
    public boolean equals(Object o)
    {
        // Any object that is not a Utf8Encoding, null included, compares unequal.
        Utf8Encoding other = o instanceof Utf8Encoding ? (Utf8Encoding)o : null;

        // Equality also depends on emitBom, so encodings that differ only in the preamble are not
        // equal.
        return other != null && codePage == other.codePage &&
                emitBom == other.emitBom &&
                getDecoderFallback().equals(other.getDecoderFallback()) &&
                getEncoderFallback().equals(other.getEncoderFallback());
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }


    @Attribute2
    private static class Utf8DecoderAdapter extends DelegatingDecoder
    {
        /**
         * Wraps a new Utf8Decoder so it can be returned as a Decoder2 through DelegatingDecoder.
         */
        protected Utf8DecoderAdapter(EncoderFallback2 getDecoderFallback)
        {
            super(new Utf8Decoder(getDecoderFallback));
        }
    }

    @Attribute2
    private static class Utf8EncoderAdapter extends DelegatingEncoder
    {
        /**
         * Wraps a new Utf8Encoder so it can be returned as an Encoder2 through DelegatingEncoder.
         */
        private Utf8EncoderAdapter(EncoderHelper getEncoderFallback)
        {
            super(new Utf8Encoder(getEncoderFallback));
        }
    }
}
