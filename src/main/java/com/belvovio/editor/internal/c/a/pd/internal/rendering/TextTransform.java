/*
 * Text case transforms as byte constants 0 to 3 with a name registration; each value is a single
 * choice.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextTransform")
@ApiType
public final class TextTransform extends EnumBase {
    /**
     * none is 3, not 0, so a zero-initialized byte field means capitalize rather than no
     * transform.
     */
    public static final byte capitalize = 0;
    public static final byte uppercase = 1;
    public static final byte lowercase = 2;
    public static final byte none = 3;

    static {
        register(new EnumRegistration(TextTransform.class, Byte.class) {{
            add("Capitalize", 0L);
            add("Uppercase", 1L);
            add("Lowercase", 2L);
            add("None", 3L);
        }});
    }

    private TextTransform() {
    }
}
