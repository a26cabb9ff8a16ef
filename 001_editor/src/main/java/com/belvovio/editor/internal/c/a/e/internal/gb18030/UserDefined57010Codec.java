package com.belvovio.editor.internal.c.a.e.internal.gb18030;

import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Decoder2;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Encoder2;

/**
 * The user-defined character set code page (57010).
 */
public class UserDefined57010Codec extends UserDefinedCodecBase {
    /**
     * Initializes a new instance of the {@link UserDefined57010Codec}. class.
     */
    public UserDefined57010Codec() {
        super(57010);
    }

    @Override
    public Decoder2 getDecoder() {
        // Decoder and encoder take the same byte; in this series it is the code page minus 57002
        // plus 0x42.
        return new UserDefinedDecoder((byte) 0x4A);
    }

    @Override
    public Encoder2 getEncoder() {
        return new UserDefinedEncoder((byte) 0x4A);
    }
}
