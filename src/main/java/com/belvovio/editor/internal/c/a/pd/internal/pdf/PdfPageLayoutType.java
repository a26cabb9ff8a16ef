/*
 * Defines six int constants, 0 through 5, for page layout kinds and registers each with EnumBase
 * under a name, so the class serves as an enum over plain ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Pdf.PdfPageLayoutType")
public final class PdfPageLayoutType extends EnumBase {
    public static final int SINGLE_PAGE = 0;
    public static final int ONE_COLUMN = 1;
    public static final int TWO_COLUMN_LEFT = 2;
    public static final int TWO_COLUMN_RIGHT = 3;
    public static final int TWO_PAGE_LEFT = 4;
    public static final int TWO_PAGE_RIGHT = 5;

    /**
     * Private, so no instances are created; callers use the int constants directly.
     */
    private PdfPageLayoutType() {
    }

    static {
        // Each name is registered with the same value as its constant above, so a new constant
        // needs a matching addConstant line.
        register(new EnumRegistration(PdfPageLayoutType.class, Integer.class) {
            {
                addConstant("SinglePage", 0L);
                addConstant("OneColumn", 1L);
                addConstant("TwoColumnLeft", 2L);
                addConstant("TwoColumnRight", 3L);
                addConstant("TwoPageLeft", 4L);
                addConstant("TwoPageRight", 5L);
            }
        });
    }
}
