/*
 * Flags for what decoration lines skip, as byte powers of two with a name registration; none (0)
 * means no bits are set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextDecorationSkip")
@ApiType
public final class TextDecorationSkip extends EnumBase {
    public static final byte none = 0;
    /**
     * Bits combine by OR; for example, ink | objects = 3. auto has its own bit (4), so it can be
     * set along with the others.
     */
    public static final byte ink = 1;
    public static final byte objects = 2;
    public static final byte auto = 4;

    static {
        register(new EnumRegistration(TextDecorationSkip.class, Byte.class) {{
            add("None", 0L);
            add("Ink", 1L);
            add("Objects", 2L);
            add("Auto", 4L);
        }});
    }

    private TextDecorationSkip() {
    }
}
