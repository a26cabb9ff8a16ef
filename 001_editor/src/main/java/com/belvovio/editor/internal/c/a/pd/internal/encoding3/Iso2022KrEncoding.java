/*
 * Registers code page 50225 with CodePageBase and supplies Iso2022KrEncoder, Iso2022KrDecoder and
 * the buffer bounds used with them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class Iso2022KrEncoding extends CodePageBase {
    public Iso2022KrEncoding() {
        super(50225);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException2("charCount");
        }
        // This is the same 3n+8 bound the encoder uses for its counting buffer, so 10 chars give
        // 38 bytes.
        return (charCount * 3) + 8;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }
        // Allows three chars beyond one per byte, so 10 bytes give 13.
        return byteCount + 3;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public Encoder2 createEncoder() {
        return new Iso2022KrEncoder();
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public Decoder2 createDecoder() {
        return new Iso2022KrDecoder();
    }
}
