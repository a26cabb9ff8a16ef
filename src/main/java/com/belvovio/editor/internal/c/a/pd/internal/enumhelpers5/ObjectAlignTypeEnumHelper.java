/*
 * Maps object alignment codes 0 to 6 for AlignType2 to and from the tokens "inline", "top",
 * "center", "bottom", "inside", "outside" and "null value". getName picks the token with a switch
 * on the code. tryGetValue switches on the index NAMES.indexOf yields for a token, so NAMES order
 * and the getName cases must stay aligned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.AlignType2;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WyAlignTypeEnumHelper")
public class ObjectAlignTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * "center" is at index 2 here, while the horizontal alignment helper has it at 1. The same
     * token therefore parses to a different code depending on which helper reads it.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "inline",
        "top",
        "center",
        "bottom",
        "inside",
        "outside",
        "null value"
    );

    protected ObjectAlignTypeEnumHelper() {
        super(AlignType2.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WyAlignTypeEnumHelper.GetName(WyAlignType)")
    public String getName(Integer value) {
        // Any code outside 0 to 6 throws InvalidOperationException2; a null Integer fails on
        // unboxing. For example, 4 returns "inside".
        switch (value) {
            case 0: return "inline";
            case 1: return "top";
            case 2: return "center";
            case 3: return "bottom";
            case 4: return "inside";
            case 5: return "outside";
            case 6: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WyAlignTypeEnumHelper.TryGetValue(string,WyAlignType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // Stores the parsed code in value[0], so the array must be non-null with length at least
        // one. Matched indexes 0 to 6 return true and anything else throws. Example: if indexOf
        // reports 3 for "bottom", value[0] becomes 3.
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            case 2: value[0] = 2; return true;
            case 3: value[0] = 3; return true;
            case 4: value[0] = 4; return true;
            case 5: value[0] = 5; return true;
            case 6: value[0] = 6; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
