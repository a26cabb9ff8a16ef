/*
 * Emphasis mark positions as byte flags, registered by name and value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextEmphasisPosition")
@ApiType
final class TextEmphasisPosition extends EnumBase {
    /**
     * There is no zero member: each constant is a power of two starting at 1, so values combine by
     * OR, for example over | right = 9, and 0 is not among the registered values.
     */
    public static final byte over = 1;
    public static final byte under = 2;
    public static final byte left = 4;
    public static final byte right = 8;

    static {
        register(new EnumRegistration(TextEmphasisPosition.class, Byte.class) {{
            add("Over", 1L);
            add("Under", 2L);
            add("Left", 4L);
            add("Right", 8L);
        }});
    }

    private TextEmphasisPosition() {
    }
}
