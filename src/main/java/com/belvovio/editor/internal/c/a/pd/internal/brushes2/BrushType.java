/*
 * Lists the brush kinds as int constants numbered 0 to 6, from SOLID to URL. The static block
 * registers each constant with EnumBase under a display name, so that names and values can be
 * mapped to each other. The private constructor stops anyone creating an instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(id = "T:Aspose.Html.Common.Contracts.Drawing.Brushes.DrBrushType")
public final class BrushType extends EnumBase {

    public static final int SOLID = 0;

    public static final int HATCH = 1;

    public static final int TEXTURE = 2;

    public static final int LINEAR_GRADIENT = 3;

    public static final int RADIAL_GRADIENT = 4;

    public static final int PATH_GRADIENT = 5;

    public static final int URL = 6;

    static {
        // The double-brace block is an anonymous EnumRegistration subclass whose initializer calls
        // add once per constant; each value is cast to long for add.
        EnumBase.register(new EnumBase.EnumRegistration(BrushType.class, Integer.class) {{
            add("Solid", (long) SOLID);
            add("Hatch", (long) HATCH);
            add("Texture", (long) TEXTURE);
            add("LinearGradient", (long) LINEAR_GRADIENT);
            add("RadialGradient", (long) RADIAL_GRADIENT);
            add("PathGradient", (long) PATH_GRADIENT);
            add("Url", (long) URL);
        }});
    }

    /**
     * Holds only constants, so no instance is ever made.
     */
    private BrushType() {
    }
}
