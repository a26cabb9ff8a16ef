/*
 * Alignment choices for the last line of text, as byte constants 0 to 6 registered by name and
 * value; they are plain sequential values, not bit flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextAlignLast")
@ApiType
final class TextAlignLast extends EnumBase {
    /**
     * auto is 0, so a zero-initialized byte field means auto.
     */
    public static final byte auto = 0;
    public static final byte start = 1;
    public static final byte end = 2;
    public static final byte left = 3;
    public static final byte right = 4;
    public static final byte center = 5;
    public static final byte justify = 6;

    static {
        // Each registered name is the constant's name capitalized; keep both lists in step when
        // adding a value.
        register(new EnumRegistration(TextAlignLast.class, Byte.class) {{
            add("Auto", 0L);
            add("Start", 1L);
            add("End", 2L);
            add("Left", 3L);
            add("Right", 4L);
            add("Center", 5L);
            add("Justify", 6L);
        }});
    }

    private TextAlignLast() {
    }
}
