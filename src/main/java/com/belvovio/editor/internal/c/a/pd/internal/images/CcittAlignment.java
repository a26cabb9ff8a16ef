/*
 * Integer constants for the alignment of CCITT-coded data (none, byte or word), numbered 0 to 2
 * and registered with EnumBase under the names No, Byte and Word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Images.CcittAlignment")
public final class CcittAlignment extends EnumBase {

    public static final int noAlignment = 0;

    public static final int byteAligned = 1;

    public static final int wordAligned = 2;

    static {
        // The names registered here, not the Java field names, are what EnumBase holds for the
        // values 0, 1 and 2.
        EnumBase.register(new EnumRegistration(CcittAlignment.class, Integer.class) {

            {
                addValue("No", 0L);
                addValue("Byte", 1L);
                addValue("Word", 2L);

            }
        });
    }

    /**
     * Private constructor, so the class cannot be instantiated from outside and serves only to
     * hold its constants.
     */
    private CcittAlignment() {
    }
}
