/*
 * Emphasis mark shapes for text, as sequential byte constants 0 to 7 each registered with its
 * display name; a value names one choice, not a combinable set. The class is package-private, so
 * only code in this rendering package refers to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextEmphasisMark")
@ApiType
final class TextEmphasisMark extends EnumBase {
    /**
     * none is 0, so a zero-initialized byte field means no mark; custom is 7, the highest value.
     */
    public static final byte none = 0;
    public static final byte auto = 1;
    public static final byte dot = 2;
    public static final byte circle = 3;
    public static final byte doubleCircle = 4;
    public static final byte triangle = 5;
    public static final byte sesame = 6;
    public static final byte custom = 7;

    static {
        register(new EnumRegistration(TextEmphasisMark.class, Byte.class) {{
            add("None", 0L);
            add("Auto", 1L);
            add("Dot", 2L);
            add("Circle", 3L);
            add("DoubleCircle", 4L);
            add("Triangle", 5L);
            add("Sesame", 6L);
            add("Custom", 7L);
        }});
    }

    private TextEmphasisMark() {
    }
}
