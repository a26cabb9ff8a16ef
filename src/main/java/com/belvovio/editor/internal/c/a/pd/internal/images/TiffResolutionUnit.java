/*
 * Constants for the unit of a TIFF resolution value (none, inch or centimeter), registered with
 * EnumBase under the same names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Common.Images.TiffResolutionUnitCore")
final class TiffResolutionUnit extends EnumBase {


    /**
     * Numbering starts at 1, not 0, so a zero-initialized int matches none of these constants, not
     * even none.
     */
    public static final int none = 1;

    public static final int inch = 2;

    public static final int centimeter = 3;

    static {
        EnumBase.register(new EnumRegistration(TiffResolutionUnit.class, Integer.class) {

            {
                addValue("None", 1L);
                addValue("Inch", 2L);
                addValue("Centimeter", 3L);

            }
        });
    }

    private TiffResolutionUnit() {
    }
}
