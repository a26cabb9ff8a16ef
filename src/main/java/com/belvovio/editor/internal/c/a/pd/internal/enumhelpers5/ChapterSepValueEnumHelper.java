/*
 * Converts between the Integer codes 0 to 5 used for the chapter separator type in PageNumberType
 * and their text names. getName maps a code to a fixed name, and tryGetValue maps a name back
 * through the NAMES lookup. Both directions follow the same order, so codes round-trip: 3 gives
 * "emDash", and "emDash" gives 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageNumberType;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WchapterSepValueEnumHelper")
public class ChapterSepValueEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Each name sits at the position equal to the code getName returns for it, and the cases in
     * tryGetValue depend on that. Adding or reordering a name means changing both switches.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
            "hyphen",
            "period",
            "colon",
            "emDash",
            "enDash",
            "null value"
    );

    /**
     * Binds the helper to the chapter separator type by passing that class to the base.
     */
    protected ChapterSepValueEnumHelper() {
        super(PageNumberType.ChapterSepValue.class);
    }

    /**
     Returns name of enumeration value.

     @param value enumeration value.
     @return name of enumeration value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WchapterSepValueEnumHelper.GetName(WpgNumType.WchapterSepValue)")
    public String getName(Integer value) {
        // A null value fails here with a NullPointerException from unboxing. Any code outside 0 to
        // 5, such as 6 or -1, throws InvalidOperationException2.
        switch (value) {
            case 0:
                return "hyphen";
            case 1:
                return "period";
            case 2:
                return "colon";
            case 3:
                return "emDash";
            case 4:
                return "enDash";
            case 5:
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     Returns enumeration value.

     @param token enumeration name.
     @param value receives the enumeration value.
     @return true; unknown names throw.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WchapterSepValueEnumHelper.TryGetValue(string,WpgNumType.WchapterSepValue)")
    public boolean tryGetValue(String token, Integer[] value) {
        // The caller passes a one-element array as an out parameter. Only value[0] is written, and
        // only when a case matches.
        switch (NAMES.getValue(token)) {
            case 0:
                value[0] = 0;
                return true;
            case 1:
                value[0] = 1;
                return true;
            case 2:
                value[0] = 2;
                return true;
            case 3:
                value[0] = 3;
                return true;
            case 4:
                value[0] = 4;
                return true;
            case 5:
                value[0] = 5;
                return true;
        }
        // Any lookup result without a case ends here, so the method either returns true or throws,
        // never false.
        throw new InvalidOperationException2("token");
    }
}
