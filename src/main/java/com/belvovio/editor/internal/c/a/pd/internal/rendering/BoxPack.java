/*
 * Packing modes for boxes, as byte constants 0 to 3, with a static registration that pairs each
 * display name with its value. The class is package-private and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BoxPack")
@ApiType
final class BoxPack extends EnumBase {
    /**
     * start is 0, so a zero-initialized byte field reads as start.
     */
    public static final byte start = 0;
    public static final byte center = 1;
    public static final byte end = 2;
    public static final byte justify = 3;

    static {
        register(new EnumRegistration(BoxPack.class, Byte.class) {{
            add("Start", 0L);
            add("Center", 1L);
            add("End", 2L);
            add("Justify", 3L);
        }});
    }

    private BoxPack() {
    }
}
