package com.belvovio.editor.internal.c.a.e.internal.gb18030;

import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Decoder2;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Encoder2;

/**
 * The user-defined character set code page (57006).
 */
public class UserDefined57006Codec extends UserDefinedCodecBase {
    /**
     * Initializes a new instance of the {@link UserDefined57006Codec}. class.
     */
    public UserDefined57006Codec() {
        super(57006);
    }

    @Override
    public Decoder2 getDecoder() {
        // Both decoder and encoder take this byte; in this series it is the code page minus 57002
        // plus 0x42.
        return new UserDefinedDecoder((byte) 0x46);
    }

    @Override
    public Encoder2 getEncoder() {
        return new UserDefinedEncoder((byte) 0x46);
    }
}
