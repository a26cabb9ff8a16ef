/*
 * Maps horizontal alignment codes 0 to 5 for AlignType to and from the tokens "left", "center",
 * "right", "inside", "outside" and "null value". getName switches on the code. tryGetValue
 * switches on the index NAMES.indexOf gives for a token. Both depend on NAMES holding the tokens
 * in code order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.AlignType;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WxAlignTypeEnumHelper")
public class HorizontalAlignTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Index n is the token for code n; for example, "inside" sits at index 3 to match case 3 in
     * getName. Reordering here without the switches changes which code a token parses to.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "left",
        "center",
        "right",
        "inside",
        "outside",
        "null value"
    );

    protected HorizontalAlignTypeEnumHelper() {
        super(AlignType.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WxAlignTypeEnumHelper.GetName(WxAlignType)")
    public String getName(Integer value) {
        // Codes other than 0 to 5 throw InvalidOperationException2, and a null Integer throws on
        // unboxing before the switch runs.
        switch (value) {
            case 0: return "left";
            case 1: return "center";
            case 2: return "right";
            case 3: return "inside";
            case 4: return "outside";
            case 5: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WxAlignTypeEnumHelper.TryGetValue(string,WxAlignType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // value needs at least one slot because the code is written into value[0]. A match always
        // returns true and any other index throws. Example: index 1 for "center" stores 1, which
        // getName turns back into "center".
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            case 2: value[0] = 2; return true;
            case 3: value[0] = 3; return true;
            case 4: value[0] = 4; return true;
            case 5: value[0] = 5; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
