/*
 * Bit values for style properties, held as int constants and registered by name and value. Each
 * non-zero constant is a distinct power of two, so several fit in one int; for example, transform
 * | opacity = 3, and none (0) is the empty set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.StyleDifferenceContextSensitiveProperty")
@ApiType
final class StyleDifferenceContextSensitiveProperty extends EnumBase {
    public static final int none = 0;
    public static final int transform = 1;
    public static final int opacity = 2;
    public static final int filter = 4;
    public static final int clipRect = 8;
    public static final int clipPath = 16;
    public static final int willChange = 32;

    static {
        // The registered values must match the constants above by hand, and they use Integer as
        // the underlying type rather than Byte.
        register(new EnumRegistration(StyleDifferenceContextSensitiveProperty.class, Integer.class) {{
            add("None", 0L);
            add("Transform", 1L);
            add("Opacity", 2L);
            add("Filter", 4L);
            add("ClipRect", 8L);
            add("ClipPath", 16L);
            add("WillChange", 32L);
        }});
    }

    private StyleDifferenceContextSensitiveProperty() {
    }
}
