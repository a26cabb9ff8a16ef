package com.belvovio.editor.internal.c.a.e.internal.gb18030;

import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Decoder2;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Encoder2;

/**
 * The user-defined character set code page (57009).
 */
public class UserDefined57009Codec extends UserDefinedCodecBase {
    /**
     * Initializes a new instance of the {@link UserDefined57009Codec}. class.
     */
    public UserDefined57009Codec() {
        super(57009);
    }

    @Override
    public Decoder2 getDecoder() {
        // The decoder and encoder share this byte; in this series it is the code page minus 57002
        // plus 0x42.
        return new UserDefinedDecoder((byte) 0x49);
    }

    @Override
    public Encoder2 getEncoder() {
        return new UserDefinedEncoder((byte) 0x49);
    }
}
