/*
 * Defines integer constants for the product targets NONE, HTML, SVG and ALL, and registers each
 * constant's name with EnumBase so a value can be matched to its name; the private constructor
 * keeps the class a holder only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Contains identifiers for products of the Aspose.Html library.
 */

@ApiClass
@EnumMarker
@ApiMember
@DocReference("T:Aspose.Html.TargetProduct")
public final class TargetProduct
        extends EnumBase {
    public final static int NONE = 0;
    public final static int HTML = 1;
    public final static int SVG = 2;
    public final static int ALL = 3;

    private TargetProduct() {
    }

    static {
        // The names and long values here repeat the int constants above instead of reading them,
        // so both must be changed together.
        EnumBase.register(new EnumRegistration(TargetProduct.class, Integer.class) {{
            addValue("NONE", 0L);
            addValue("HTML", 1L);
            addValue("SVG", 2L);
            addValue("ALL", 3L);
        }});
    }
}
