/*
 * Maps vertical justification codes 0 to 4 for VerticalJustification.VerticalJustificationValue to
 * and from "top", "center", "both", "bottom" and "null value". getName chooses the token with a
 * switch on the code. tryGetValue switches on the index NAMES.indexOf reports for a token. Both
 * stay consistent only while NAMES and the getName cases share one order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VerticalJustification;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WverticalJustificationValueEnumHelper")
public class VerticalJustificationValueEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Index n holds the token for code n; "both" is index 2, between "center" and "bottom". Adding
     * a token means renumbering both switches from that point on.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "top",
        "center",
        "both",
        "bottom",
        "null value"
    );

    protected VerticalJustificationValueEnumHelper() {
        super(VerticalJustification.VerticalJustificationValue.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WverticalJustificationValueEnumHelper.GetName(WvAlign.WverticalJustificationValue)")
    public String getName(Integer value) {
        // Codes outside 0 to 4 throw InvalidOperationException2, and a null argument fails on
        // unboxing. For example, 3 returns "bottom".
        switch (value) {
            case 0: return "top";
            case 1: return "center";
            case 2: return "both";
            case 3: return "bottom";
            case 4: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WverticalJustificationValueEnumHelper.TryGetValue(string,WvAlign.WverticalJustificationValue)")
    public boolean tryGetValue(String token, Integer[] value) {
        // The caller supplies value with at least one slot, since the code is stored in value[0].
        // Each match returns true and any other index throws. Example: if indexOf gives 2 for
        // "both", value[0] becomes 2, and getName(2) gives "both" back.
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            case 2: value[0] = 2; return true;
            case 3: value[0] = 3; return true;
            case 4: value[0] = 4; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
