/*
 * Describes code page 50227 by giving CodePageBase its number, the buffer-size bounds for it, and
 * which encoder and decoder classes do the conversion. Callers can size buffers with the two max
 * methods before running an encoder or decoder created here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class Cp50227Encoding extends CodePageBase {
    public Cp50227Encoding() {
        super(50227);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException2("charCount");
        }
        // Allows two bytes per char plus two spare bytes, so 5 chars give 12.
        return (charCount * 2) + 2;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }
        // Allows one char per byte plus one spare char.
        return byteCount + 1;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public Encoder2 createEncoder() {
        return new SecondaryDoubleByteEncoder();
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public Decoder2 createDecoder() {
        return new DoubleByteDecoder();
    }
}
