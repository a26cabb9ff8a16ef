package com.belvovio.editor.internal.c.a.e.internal.gb18030;

import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Decoder2;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Encoder2;

/**
 * The user-defined character set code page (57011).
 */
public class UserDefined57011Codec extends UserDefinedCodecBase {
    /**
     * Initializes a new instance of the {@link UserDefined57011Codec}. class.
     */
    public UserDefined57011Codec() {
        super(57011);
    }

    @Override
    public Decoder2 getDecoder() {
        // Both decoder and encoder take this byte; in this series it is the code page minus 57002
        // plus 0x42.
        return new UserDefinedDecoder((byte) 0x4B);
    }

    @Override
    public Encoder2 getEncoder() {
        return new UserDefinedEncoder((byte) 0x4B);
    }
}
