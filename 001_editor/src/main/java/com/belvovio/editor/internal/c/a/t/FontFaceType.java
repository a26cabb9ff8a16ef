package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Flags;

/**
 * Specifies the font face type.
 */
@Flags
public final class FontFaceType extends EnumBase {

    private FontFaceType() {
    }

    /**
     * Not specified font face type.
     */
    public static final int NotSpecified = 0;

    /**
     * Font is a TrueType font file.
     */
    public static final int Ttf = 1;

    /**
     * Font is an embedded opentype (*.eot) file.
     */
    public static final int Eot = 2;

    /**
     * Font is a web open font format file.
     */
    public static final int Woff = 4;

    static {
        register(new EnumBase.FlagsEnum(FontFaceType.class, Integer.class) {{
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
            addConstant(StringDecoder.decode(new byte[]{}), 4L);
        }}
        );
    }
}
