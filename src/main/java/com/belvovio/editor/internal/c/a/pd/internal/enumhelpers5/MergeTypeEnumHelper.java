/*
 * Converts between the Integer codes 0 to 2 used for the cell merge type in TableCellProperties
 * and their text names. getName maps a code to a name, and tryGetValue maps a name back through
 * NAMES. The order is shared, so 1 gives "restart" and "restart" gives 1, while 2 stands for "null
 * value".
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TableCellProperties;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WMergeTypeEnumHelper")
public class MergeTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Position in this list equals the code in both switches: "continue" is 0. Adding a name
     * requires a new case in each method.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
            "continue",
            "restart",
            "null value"
    );

    /**
     * Ties the helper to the cell merge type by passing its class to the base.
     */
    protected MergeTypeEnumHelper() {
        super(TableCellProperties.MergeType.class);
    }

    /**
     Returns name of enumeration value.

     @param value enumeration value.
     @return name of enumeration value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WMergeTypeEnumHelper.GetName(WtcPr.WMergeType)")
    public String getName(Integer value) {
        // A null value throws a NullPointerException on unboxing. Codes such as 3 or -1 throw
        // InvalidOperationException2.
        switch (value) {
            case 0:
                return "continue";
            case 1:
                return "restart";
            case 2:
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
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WMergeTypeEnumHelper.TryGetValue(string,WtcPr.WMergeType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // Puts the matched code into value[0] of the caller's one-element array, and writes
        // nothing on a mismatch.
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
        }
        // Any unmatched lookup result ends here, so the method either returns true or throws.
        throw new InvalidOperationException2("token");
    }
}
