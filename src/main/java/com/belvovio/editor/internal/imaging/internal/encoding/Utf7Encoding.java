/*
 * UTF-7 text encoding. It builds a fresh Base64Encoder or Base64Decoder for each call and passes
 * allowOptionals only to the encoder. Its decoder fallback is a private one that turns each
 * undecodable byte into the char with the same numeric value rather than a replacement mark.
 * Maximum sizes come from fixed worst-case formulas, while exact counts come from running the
 * encoder or decoder. Equality and hashing depend on allowOptionals, and equality also depends on
 * both fallbacks.
 */
package com.belvovio.editor.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.internal.decoding.Base64Decoder;
import com.belvovio.editor.internal.c.a.e.internal.decoding.DelegatingDecoder;
import com.belvovio.editor.internal.encoding.internal.codecs.Base64Encoder;
import com.belvovio.editor.internal.encoding.internal.codecs.DelegatingEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;
import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class Utf7Encoding extends TextEncoding
{
    static final int CODE_PAGE = 65000;

    /**
     * Passed to every Base64Encoder this class creates; the decoders do not take it.
     */
    private boolean allowOptionals;

    public Utf7Encoding()
    {
        this(false);
    }

    public Utf7Encoding(boolean allowOptionals)
    {
        super(CODE_PAGE);

        this.allowOptionals = allowOptionals;
        webName = "utf-7";
        encodingName = "Unicode (UTF-7)";
        bodyName = "utf-7";
        isBrowserDisplay = true;
        isBrowserSave = true;
        headerName = "utf-7";
        // windowsCodePage is 1200 while the code page given to super is 65000.
        windowsCodePage = 1200;
        // Replaces the decoder fallback only; the encoder fallback stays as the base class sets
        // it.
        setDecoderFallback(new Utf7DecoderFallback());
    }

    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        // Does no argument checks here; the count comes from the encoder's counting overload,
        // using the current encoder fallback.
        Base64Encoder utf7Encoder = new Base64Encoder(allowOptionals, getEncoderFallback());
        return utf7Encoder.getBytes(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        Base64Encoder utf7Encoder = new Base64Encoder(allowOptionals, getEncoderFallback());
        return utf7Encoder.getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        // Counting decodes with the current decoder fallback, so undecodable bytes are counted as
        // the chars the fallback produces.
        Base64Decoder utf7Decoder = new Base64Decoder(getDecoderFallback());
        return utf7Decoder.decode(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        Base64Decoder utf7Decoder = new Base64Decoder(getDecoderFallback());
        return utf7Decoder.decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder2 getEncoder()
    {
        // The adapters capture the flag and fallbacks at call time, so later changes to this
        // encoding do not reach them.
        return new Utf7EncoderAdapter(allowOptionals, getEncoderFallback());
    }

    @Override
    public Decoder2 getDecoder()
    {
        return new Utf7DecoderAdapter(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // Linear worst-case bound; for example, 4 chars give 14 bytes.
        return charCount * 3 + 2;
    }

    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        //NOTE: in case of byteCount=0 returns 1
        return byteCount == 0 ? 1 : byteCount;
    }

    @Override
    public int hashCode()
    {
        // Negating the hash makes the two allowOptionals settings hash differently, except when
        // the base hash is 0 or Integer.MIN_VALUE.
        int hashCode = super.hashCode();
        if (allowOptionals)
        {
            hashCode = -hashCode;
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares only allowOptionals and the two fallbacks. The instanceof test also accepts
        // subclasses.
        Utf7Encoding other = o instanceof Utf7Encoding ? (Utf7Encoding)o : null;
        return other != null && allowOptionals == other.allowOptionals &&
                getEncoderFallback().equals(other.getEncoderFallback()) &&
                getDecoderFallback().equals(other.getDecoderFallback());
    }

    /**
     * remaining tracks the state: -1 means idle, 1 means one char is pending, and 0 means the char
     * has been handed out. It returns to -1 only through reset or a further getNextChar call after
     * the char is drained.
     */
    private static class Utf7DecoderFallbackBuffer extends EncoderFallbackBuffer
    {
        private char fallbackChar = Character.MIN_VALUE;
        private int remaining = -1;        // Number of chars out of fallbackBuffer left.
        private int fallbackLength;

        @Override
        public void reset()
        {
            remaining = -1;
        }

        @Override
        public int remaining()
        {
            return remaining > 0 ? remaining : 0;
        }

        @Override
        public boolean fallback(byte[] bytesUnknown, int index)
        {
            if (bytesUnknown == null)
            {
                throw new ArgumentNullException("bytesUnknown");
            }

            // index may equal the array length, and it is not used beyond this check.
            if (index < 0 || bytesUnknown.length < index)
            {
                throw new ArgumentOutOfRangeException("index");
            }

            // Any left over?
            if (remaining >= 0)
            {
                // Can't have recursive fallbacks
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback]" + " Can't have recursive fallbacks");
            }

            // Only a single unknown byte is accepted here.
            if (bytesUnknown.length != 1)
            {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback]" +
                                " Only possible fallback case should be 1 unknown byte");
            }
            // Masking keeps byte 0xE9 as U+00E9 instead of the sign-extended U+FFE9.
            fallbackChar = (char)(bytesUnknown[0] & 0xFF);

            // A zero byte is refused with false, and remaining stays -1, so the buffer remains
            // idle.
            if (fallbackChar == 0)
            {
                return false;
            }

            remaining = 1;
            fallbackLength = 1;
            return true;
        }

        @Override
        public char getNextChar()
        {
            // Trace: after a fallback remaining is 1. The first call returns the char and leaves
            // 0; the second returns MIN_VALUE and leaves -1, which lets the next fallback proceed.
            if (remaining-- > 0)
            {
                return fallbackChar;
            }

            return Character.MIN_VALUE;
        }

        // This version just counts back.
        @Override
        public boolean movePrevious()
        {
            // Trace: when remaining is 0 after one getNextChar, it becomes 1 and the method
            // returns true. A second call makes it 2, which exceeds fallbackLength, so it returns
            // false. While idle at -1, nothing changes and the result is false.
            if (remaining >= 0)
            {
                remaining++;
            }

            if (remaining < 0 || remaining > fallbackLength)
            {
                return false;
            }

            return true;
        }
    }


    //
    // Utf7DecoderFallback
    //

    private static class Utf7DecoderFallback extends EncoderFallback2
    {
        @Override
        public int getMaxCharCount()
        {
            // Each unknown byte expands to at most one char.
            return 1;
        }

        @Override
        public EncoderFallbackBuffer createFallbackBuffer()
        {
            // A new buffer is created on each call, so each decoder's getFallbackBuffer gets its
            // own state.
            return new Utf7DecoderFallbackBuffer();
        }

    }

    @Attribute2
    private static class Utf7DecoderAdapter extends DelegatingDecoder
    {
        private Utf7DecoderAdapter(EncoderFallback2 fallback)
        {
            super(new Base64Decoder(fallback));
        }
    }

    @Attribute2
    private static class Utf7EncoderAdapter extends DelegatingEncoder
    {
        private Utf7EncoderAdapter(boolean allowOptionals, EncoderHelper fallback)
        {
            super(new Base64Encoder(allowOptionals, fallback));
        }
    }
}
