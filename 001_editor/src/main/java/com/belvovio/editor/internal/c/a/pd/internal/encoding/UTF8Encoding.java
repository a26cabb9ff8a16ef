/*
 * Encodes and decodes UTF-8 text by building a fresh Utf8Encoder or Utf8Decoder from the inherited
 * encoder or decoder settings on each call, so no conversion state carries over between calls. The
 * constructor picks exception or replacement settings once. Every conversion method, both adapters
 * and equals read those settings back. The BOM flag affects only getPreamble and equals, and the
 * two size limits are plain arithmetic that never touches a codec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.decoders.DecoderAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.decoders.Utf8Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoders.EncoderAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.encoders.Utf8Encoder;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class UTF8Encoding extends TextEncoding {

    static final int UTF8_CODE_PAGE = 65001;

    /**
     * Set only by the constructor; when true, getPreamble returns the three-byte UTF-8 byte order
     * mark, otherwise an empty array.
     */
    private boolean emitBom;

    /**
     * Defaults to no byte order mark and to replacement of invalid data.
     */
    public UTF8Encoding() {
        this(false, false);
    }

    public UTF8Encoding(boolean emitBom) {
        this(emitBom, false);
    }

    /**
     * With throwOnInvalid true, invalid input goes to the exception settings and fallback,
     * otherwise to the replacement ones; these must be in place before any conversion runs, since
     * each conversion builds its codec from them.
     */
    public UTF8Encoding(boolean emitBom, boolean throwOnInvalid) {
        super(UTF8_CODE_PAGE);
        this.emitBom = emitBom;
        if (throwOnInvalid) {
            initialize(CodecSettings.exceptionSettings(), EncoderFallback2.exceptionFallback());
        } else {
            initialize(CodecSettings.replacementSettings(), EncoderFallback2.replacementFallback());
        }
        BodyName = "utf-8";
        HeaderName = "utf-8";
        WebName = "utf-8";
        EncodingName = "Unicode (UTF-8)";
        IsBrowserSave = true;
        IsBrowserDisplay = true;
        IsMailNewsSave = true;
        IsMailNewsDisplay = true;
        WindowsCodePage = 1200; // UTF-16LE
    }

    /**
     * @see Encoding2#getByteCount(char[], int, int)
     */
    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // A new encoder per call means nothing is left over from an earlier call; the count comes
        // from the encoder itself, not from a fixed bytes-per-char ratio.
        Utf8Encoder encoder = new Utf8Encoder(getEncoderSettings());
        return encoder.getByteCount(chars, index, count);
    }

    /**
     * @see Encoding2#getBytes(char[], int, int, byte[], int)
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] byteArray, int byteIndex) {
        Utf8Encoder encoder = new Utf8Encoder(getEncoderSettings());
        return encoder.encode(chars, charIndex, charCount, byteArray, byteIndex);
    }

    /**
     * @see Encoding2#getCharCount(byte[], int, int)
     */
    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // Uses the three-argument decode, which takes no output array, to get the count of chars
        // the bytes would produce.
        Utf8Decoder decoder = new Utf8Decoder(getDecoderSettings());
        return decoder.decode(bytes, index, count);
    }

    /**
     * @see Encoding2#getChars(byte[], int, int, char[], int)
     */
    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // Returns whatever the decoder's five-argument decode reports for the chars written
        // starting at charIndex.
        Utf8Decoder decoder = new Utf8Decoder(getDecoderSettings());
        return decoder.decode(bytes, byteIndex, byteCount, chars, charIndex);

    }

    @Override
    public Decoder2 getDecoder() {
        // Utf8EncoderAdapter wraps a Utf8Decoder built from the decoder settings, so the result
        // decodes with the same invalid-data handling as getChars.
        return new Utf8EncoderAdapter(getDecoderSettings());
    }

    /**
     * @see TextEncoding#getEncoder()
     */
    @Override
    public Encoder2 getEncoder() {
        // Utf8DecoderAdapter wraps a Utf8Encoder built from the encoder settings, matching the
        // handling used by getBytes.
        return new Utf8DecoderAdapter(getEncoderSettings());
    }

    /**
     * @see Encoding2#getMaxByteCount(int)
     */
    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException2("charCount", "Non-negative number required.");
        }
        // Three bytes per char plus one extra char's worth; for example, 4 chars give 3 * 5 = 15
        // bytes.
        return 3 * (charCount + 1);
    }

    /**
     * @see Encoding2#getMaxCharCount(int)
     */
    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException2("byteCount", "Non-negative number required.");
        }
        // One char per byte plus one spare; for example, 10 bytes give 11 chars.
        return byteCount + 1;
    }

    /**
     * @see Encoding2#getPreamble()
     */
    @Override
    public byte[] getPreamble() {
        // A new array is built on each call, so changing a returned array does not affect later
        // results.
        if (emitBom) {
            return new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        }
        return new byte[0];
    }

    /**
     * @see TextEncoding#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Anything that is not a UTF8Encoding, null included, is unequal; otherwise MarkupRule,
        // the BOM flag and both settings objects must all match.
        UTF8Encoding other = obj instanceof UTF8Encoding ? (UTF8Encoding) obj : null;

        return other != null
                && MarkupRule == other.MarkupRule
                && emitBom == other.emitBom
                && getDecoderSettings().equals(other.getDecoderSettings())
                && getEncoderSettings().equals(other.getEncoderSettings());
    }    

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /*
    * Implementation specific for UTF-8 decoding
     */
    @MarkerAttribute()
    private static class Utf8EncoderAdapter extends DecoderAdapter {
        /**
         * Hands the fallback straight to the wrapped Utf8Decoder.
         */
        protected Utf8EncoderAdapter(EncoderFallback2 fallback) {
            super(new Utf8Decoder(fallback));
        }
    }

    /*
    *   Implementation specific for UTF-8 encoding
     */
    @MarkerAttribute()
    private static class Utf8DecoderAdapter extends EncoderAdapter {

        /**
         * Hands the settings straight to the wrapped Utf8Encoder.
         */
        private Utf8DecoderAdapter(CodecSettings fallback) {
            super(new Utf8Encoder(fallback));
        }
    }
}
