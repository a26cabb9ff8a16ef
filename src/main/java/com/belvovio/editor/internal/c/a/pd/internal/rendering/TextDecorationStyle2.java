/*
 * Line styles for text decoration, as sequential byte constants 0 to 4 registered by name; each
 * value is a single choice, not a flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextDecorationStyle")
@ApiType
public final class TextDecorationStyle2 extends EnumBase {
    public static final byte solid = 0;
    /**
     * double is a reserved word in Java, so this constant cannot take that name, but its
     * registered name is still "Double".
     */
    public static final byte doubleLine = 1;
    public static final byte dotted = 2;
    public static final byte dashed = 3;
    public static final byte wavy = 4;

    static {
        register(new EnumRegistration(TextDecorationStyle2.class, Byte.class) {{
            add("Solid", 0L);
            add("Double", 1L);
            add("Dotted", 2L);
            add("Dashed", 3L);
            add("Wavy", 4L);
        }});
    }

    private TextDecorationStyle2() {
    }
}
