/*
 * Converts between the Integer codes 0 to 3 used for the drop-cap type in FramePr and their text
 * names. getName maps a code to a name, and tryGetValue maps a name back through NAMES. The two
 * directions share one order, so 1 gives "drop" and "drop" gives 1, while 3 stands for "null
 * value".
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FramePr;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WdropCapValueEnumHelper")
public class DropCapValueEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Each name's position equals its code in both switches. Keep the list, getName and
     * tryGetValue in the same order when editing any of them.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
            "none",
            "drop",
            "margin",
            "null value"
    );

    /**
     * Ties the helper to the drop-cap type by handing its class to the base.
     */
    protected DropCapValueEnumHelper() {
        super(FramePr.DropCapValue.class);
    }

    /**
     Returns name of enumeration value.

     @param value enumeration value.
     @return name of enumeration value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WdropCapValueEnumHelper.GetName(WframePr.WdropCapValue)")
    public String getName(Integer value) {
        // A null value throws a NullPointerException from unboxing. Codes outside 0 to 3 throw
        // InvalidOperationException2.
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "drop";
            case 2:
                return "margin";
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
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WdropCapValueEnumHelper.TryGetValue(string,WframePr.WdropCapValue)")
    public boolean tryGetValue(String token, Integer[] value) {
        // The found code goes into value[0] of the caller's array, which needs at least one
        // element. On a mismatch nothing is written.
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
        // All lookup results without a case end in this exception, so the method never reports
        // failure by returning false.
        throw new InvalidOperationException2("token");
    }
}
