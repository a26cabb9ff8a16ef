/*
 * Converts between the Integer codes 0 to 4 used for the note position type in NoteProperties and
 * their hyphenated text names. getName maps a code to a name, and tryGetValue maps a name back
 * through NAMES. Both follow the same order, so 1 gives "page-bottom" and "page-bottom" gives 1.
 * Code 4 is "null value".
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.NoteProperties;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WEdnPosTypeEnumHelper")
public class EndnotePosTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Names keep their hyphens, and each one's position must equal the code both switches use for
     * it. Reordering the list without the switches would pair names with the wrong codes.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
            "sect-end",
            "page-bottom",
            "beneath-text",
            "doc-end",
            "null value"
    );

    /**
     * Passes the note position type class to the base so the helper serves that enumeration.
     */
    protected EndnotePosTypeEnumHelper() {
        super(NoteProperties.NotePosType.class);
    }

    /**
     Returns name of enumeration value.

     @param value enumeration value.
     @return name of enumeration value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WEdnPosTypeEnumHelper.GetName(WnotePr.WEdnPosType)")
    public String getName(Integer value) {
        // Unboxing a null value throws a NullPointerException. Codes beyond 0 to 4, such as 7,
        // throw InvalidOperationException2.
        switch (value) {
            case 0:
                return "sect-end";
            case 1:
                return "page-bottom";
            case 2:
                return "beneath-text";
            case 3:
                return "doc-end";
            case 4:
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
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WEdnPosTypeEnumHelper.TryGetValue(string,WnotePr.WEdnPosType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // The caller's array acts as an out parameter; value[0] receives the code only when a case
        // matches.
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
        }
        // Any unmatched lookup result throws here, so the method returns true or throws.
        throw new InvalidOperationException2("token");
    }
}
