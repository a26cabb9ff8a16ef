/*
 * Defines integer constants for a TIFF ink-set setting and registers them with EnumBase as named
 * values. Being package-private, the class can be used only within this package.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Common.Images.TiffInkSetCore")
@ApiType
final class TiffInkSet extends EnumBase {

    public static final int CMYK = 1;
    public static final int NOT_CMYK = 2;

    private TiffInkSet()
    {
    }

    static {
        // The static block runs once, when the class loads. Each addValue must carry the same
        // number as its constant above, so keep the two lists in step.
        EnumBase.register(new EnumBase.EnumRegistration(TiffInkSet.class, Integer.class) {
            {
                addValue("Cmyk", 1L);
                addValue("NotCmyk", 2L);
            }
        });
    }
}
