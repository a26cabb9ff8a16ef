/*
 * Integer codes for CCITT compression schemes, each registered with EnumBase under a matching
 * name. Two pairs are aliases: Fax3 and Tiff4 share 3, and Fax4 and Tiff6 share 4. A stored value
 * alone therefore cannot tell which member of a pair was meant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Images.CcittCompression")
public final class CcittCompression extends EnumBase {

    public static final int ccittRle = 2;

    public static final int ccittFax3 = 3;

    public static final int ccittTiff4 = 3;

    public static final int ccittFax4 = 4;

    public static final int ccittTiff6 = 4;

    public static final int ccittRleW = 32771;

    static {
        EnumBase.register(new EnumRegistration(CcittCompression.class, Integer.class) {

            {
                // Both names of each alias pair are registered with the same number, so the value
                // 3 or 4 has two registered names.
                addValue("CcittRle", 2L);
                addValue("CcittFax3", 3L);
                addValue("CcittTiff4", 3L);
                addValue("CcittFax4", 4L);
                addValue("CcittTiff6", 4L);
                addValue("CcittRleW", 32771L);

            }
        });
    }

    private CcittCompression() {
    }
}
