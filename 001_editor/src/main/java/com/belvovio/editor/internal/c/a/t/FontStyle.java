package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Flags;

/**
 * Specifies style information applied to text.
 */
@Flags
public final class FontStyle extends EnumBase {

    /**
     * Bold text.
     */
    public static final int Bold = 1;

    /**
     * Italic text.
     */
    public static final int Italic = 2;

    /**
     * Normal text.
     */
    public static final int Regular = 0;

    /**
     * Text with a line through the middle.
     */
    public static final int Strikeout = 8;

    /**
     * Underlined text.
     */
    public static final int Underline = 4;

    static {
        register(new EnumBase.FlagsEnum(FontStyle.class, Integer.class) {{
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 8L);
            addConstant(StringDecoder.decode(new byte[]{}), 4L);
        }}
        );
    }
}
