package com.belvovio.editor.internal.c.a.e.internal.gb18030;

import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Decoder2;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Encoder2;

/**
 * The user-defined character set code page (57004).
 */
public class UserDefined57004Codec extends UserDefinedCodecBase {
    /**
     * Initializes a new instance of the {@link UserDefined57004Codec}. class.
     */
    public UserDefined57004Codec() {
        super(57004);
    }

    @Override
    public Decoder2 getDecoder() {
        // The same byte goes to the decoder and encoder; in this series it is the code page minus
        // 57002 plus 0x42.
        return new UserDefinedDecoder((byte) 0x44);
    }

    @Override
    public Encoder2 getEncoder() {
        return new UserDefinedEncoder((byte) 0x44);
    }
}
