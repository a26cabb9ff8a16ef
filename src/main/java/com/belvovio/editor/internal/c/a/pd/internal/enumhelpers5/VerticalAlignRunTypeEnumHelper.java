/*
 * Maps vertical run alignment codes 0 to 3 for VerticalAlign.VerticalAlignRunType to and from
 * "baseline", "superscript", "subscript" and "null value". getName switches on the code.
 * tryGetValue switches on the index NAMES.indexOf yields for a token, so the list order fixes
 * which code each token parses to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.VerticalAlign;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WverticalAlignRunTypeEnumHelper")
public class VerticalAlignRunTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Entry n names code n, so "superscript" is code 1 and "subscript" is code 2. Swapping them
     * here without the switches would flip parsed values.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "baseline",
        "superscript",
        "subscript",
        "null value"
    );

    protected VerticalAlignRunTypeEnumHelper() {
        super(VerticalAlign.VerticalAlignRunType.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WverticalAlignRunTypeEnumHelper.GetName(WvertAlign.WverticalAlignRunType)")
    public String getName(Integer value) {
        // Codes other than 0 to 3 throw InvalidOperationException2; a null Integer throws on
        // unboxing. For example, 2 returns "subscript".
        switch (value) {
            case 0: return "baseline";
            case 1: return "superscript";
            case 2: return "subscript";
            case 3: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WverticalAlignRunTypeEnumHelper.TryGetValue(string,WvertAlign.WverticalAlignRunType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // Writes the parsed code to value[0], which must exist. Matched indexes 0 to 3 return true
        // and others throw. Example: index 0 for "baseline" stores 0, and getName(0) yields
        // "baseline".
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            case 2: value[0] = 2; return true;
            case 3: value[0] = 3; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
