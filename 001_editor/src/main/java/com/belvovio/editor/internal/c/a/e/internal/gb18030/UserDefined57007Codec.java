package com.belvovio.editor.internal.c.a.e.internal.gb18030;

import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Decoder2;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.encoding.Encoder2;

/**
 * The user-defined character set code page (57007).
 */
public class UserDefined57007Codec extends UserDefinedCodecBase {
    /**
     * Initializes a new instance of the {@link UserDefined57007Codec}. class.
     */
    public UserDefined57007Codec() {
        super(57007);
    }

    @Override
    public Decoder2 getDecoder() {
        // This byte is passed to both decoder and encoder; in this series it is the code page
        // minus 57002 plus 0x42.
        return new UserDefinedDecoder((byte) 0x47);
    }

    @Override
    public Encoder2 getEncoder() {
        return new UserDefinedEncoder((byte) 0x47);
    }
}
