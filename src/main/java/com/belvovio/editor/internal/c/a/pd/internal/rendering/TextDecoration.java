/*
 * Text decoration lines as a flag set of byte constants, each a distinct power of two, registered
 * by name and value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextDecoration")
@ApiType
public final class TextDecoration extends EnumBase {
    /**
     * none is the empty set. Decorations combine by OR, for example underline | lineThrough = 5,
     * and a mask such as (v & overline) != 0 tests for a single one.
     */
    public static final byte none = 0;
    public static final byte underline = 1;
    public static final byte overline = 2;
    public static final byte lineThrough = 4;
    public static final byte blink = 8;

    static {
        register(new EnumRegistration(TextDecoration.class, Byte.class) {{
            add("None", 0L);
            add("Underline", 1L);
            add("Overline", 2L);
            add("LineThrough", 4L);
            add("Blink", 8L);
        }});
    }

    private TextDecoration() {
    }
}
