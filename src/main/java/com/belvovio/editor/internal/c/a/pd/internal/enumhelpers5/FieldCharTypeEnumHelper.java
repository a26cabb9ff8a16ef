/*
 * Converts between the Integer codes 0 to 3 used for the field character type in FieldChar and
 * their text names. getName maps a code to a name, and tryGetValue maps a name back through NAMES.
 * Both share one order, so 2 gives "end" and "end" gives 2, while 3 stands for "null value".
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FieldChar;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WfldCharTypePropertyEnumHelper")
public class FieldCharTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * The position of each name equals its code in both switches: "begin" is 0 and "separate" is
     * 1. The list and both methods must change together.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
            "begin",
            "separate",
            "end",
            "null value"
    );

    /**
     * Hands the field character type class to the base so this helper is tied to it.
     */
    protected FieldCharTypeEnumHelper() {
        super(FieldChar.FieldCharType.class);
    }

    /**
     Returns name of enumeration value.

     @param value enumeration value.
     @return name of enumeration value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WfldCharTypePropertyEnumHelper.GetName(WfldChar.WfldCharTypeProperty)")
    public String getName(Integer value) {
        // A null value throws a NullPointerException when unboxed. Codes outside 0 to 3 throw
        // InvalidOperationException2.
        switch (value) {
            case 0:
                return "begin";
            case 1:
                return "separate";
            case 2:
                return "end";
            case 3:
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
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WfldCharTypePropertyEnumHelper.TryGetValue(string,WfldChar.WfldCharTypeProperty)")
    public boolean tryGetValue(String token, Integer[] value) {
        // Writes the matched code into value[0], so the caller must supply an array with at least
        // one element.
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
        }
        // Reached for every lookup result without a case, so false is never returned.
        throw new InvalidOperationException2("token");
    }
}
