/*
 * Text alignment modes as byte constants with a name registration. They use the values 0 to 7, and
 * two names share 0, so the value 0 alone cannot tell those two apart.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextAlignMode")
@ApiType
public final class TextAlignMode extends EnumBase {
    public static final byte left = 0;
    public static final byte right = 1;
    public static final byte center = 2;
    public static final byte justify = 3;
    public static final byte start = 4;
    public static final byte end = 5;
    /**
     * This alias equals left, so code comparing bytes treats the two as one mode; values 6 and 7
     * below have no counterpart among the first six.
     */
    public static final byte asposeLeft = 0;
    public static final byte asposeRight = 6;
    public static final byte asposeCenter = 7;

    static {
        register(new EnumRegistration(TextAlignMode.class, Byte.class) {{
            add("Left", 0L);
            add("Right", 1L);
            add("Center", 2L);
            add("Justify", 3L);
            add("Start", 4L);
            add("End", 5L);
            add("AsposeLeft", 0L);
            add("AsposeRight", 6L);
            add("AsposeCenter", 7L);
        }});
    }

    private TextAlignMode() {
    }
}
