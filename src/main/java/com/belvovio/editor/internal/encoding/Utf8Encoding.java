package com.belvovio.editor.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.decoding.DelegatingDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;
import com.belvovio.editor.internal.encoding.internal.codecs.DelegatingEncoder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * UTF-8 encoding for code page 65001. throwOnInvalid picks exception fallbacks or replacement
 * fallbacks for both directions. emitBom decides only what getPreamble returns.
 */
public class Utf8Encoding extends TextEncoding {

    private boolean emitBom;

    private static final Utf8Encoding INSTANCE = new Utf8Encoding(true);

    /**
     * The shared UTF-8 encoding, as .NET's Encoding.UTF8: its preamble is the byte order mark.
     */
    public static Utf8Encoding getInstance() {
        return INSTANCE;
    }

    /**
     * The encoding to write URLs and form data in: UTF-16LE (1200) and UTF-16BE (1201) give
     * UTF-8, any other encoding is used as it is.
     */
    public static TextEncoding getOutputEncoding(TextEncoding encoding) {
        return encoding.getCodePage() == 1200 || encoding.getCodePage() == 1201 ? INSTANCE : encoding;
    }

    public Utf8Encoding() {
        this(false, false);
    }

    public Utf8Encoding(boolean emitBom) {
        this(emitBom, false);
    }

    public Utf8Encoding(boolean emitBom, boolean throwOnInvalid) {
        super(65001);
        this.emitBom = emitBom;
        if (throwOnInvalid) {
            setFallbacks(EncoderHelper.createExceptionFallback(), EncoderFallback2.createExceptionFallback());
        } else {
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
    public int getByteCount(char[] chars, int index, int count) {
        return (new com.belvovio.editor.internal.encoding.internal.codecs.Utf8Encoder(getEncoderFallback())).getBytes(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return (new com.belvovio.editor.internal.encoding.internal.codecs.Utf8Encoder(getEncoderFallback())).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return (new com.belvovio.editor.internal.c.a.e.internal.decoding.Utf8Decoder(getDecoderFallback())).decode(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return (new com.belvovio.editor.internal.c.a.e.internal.decoding.Utf8Decoder(getDecoderFallback())).decode(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder2 getEncoder() {
        return new Utf8Encoder(getEncoderFallback());
    }

    @Override
    public Decoder2 getDecoder() {
        return new Utf8Decoder(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }

        // Three bytes per char plus one spare char's worth, e.g. 4 chars give 15. A surrogate pair
        // needs 4 bytes, which fits in the 6 allowed for its two chars. The int product overflows
        // when charCount exceeds 715827881.
        return (charCount + 1) * 3 /*max bytes per char*/;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        // One char per byte plus one, e.g. 0 gives 1 and 10 gives 11.
        return byteCount + 1;
    }

    @Override
    public byte[] getPreamble() {
        if (emitBom) {
            // EF BB BF is U+FEFF, the byte order mark, encoded in UTF-8.
            return new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        } else {
            return new byte[]{};
        }
    }

    @Override
    public boolean equals(Object value) {
        Utf8Encoding that = value instanceof Utf8Encoding ? (Utf8Encoding) value : null;
        // emitBom is part of equality but not of hashCode. Instances that differ only in it share
        // a hash while being unequal, which the hashCode contract permits.
        return that != null &&
                this.codePage == that.codePage &&
                this.emitBom == that.emitBom &&
                this.getDecoderFallback().equals(that.getDecoderFallback()) &&
                this.getEncoderFallback().equals(that.getEncoderFallback());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    private static class Utf8Decoder extends DelegatingDecoder {
        protected Utf8Decoder(EncoderFallback2 decoderFallback) {
            super(new com.belvovio.editor.internal.c.a.e.internal.decoding.Utf8Decoder(decoderFallback));
        }
    }

    private static class Utf8Encoder extends DelegatingEncoder {
        private Utf8Encoder(EncoderHelper encoderFallback) {
            super(new com.belvovio.editor.internal.encoding.internal.codecs.Utf8Encoder(encoderFallback));
        }

    }
}
