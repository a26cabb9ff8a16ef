/*
 * Maps text alignment codes 0 to 5 for TextAlignment.TextAlignmentValue to and from "top",
 * "center", "baseline", "bottom", "auto" and "null value". getName turns a code into its token.
 * tryGetValue switches on the index NAMES.indexOf finds for a token and stores it as the code. The
 * mapping holds only while NAMES order equals the getName case order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TextAlignment;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtextAlignmentValueEnumHelper")
public class TextAlignmentValueEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Index n must hold the token returned for code n; "baseline" at index 2 matches case 2 in
     * getName. The list shares several tokens with other helpers but numbers them on its own.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "top",
        "center",
        "baseline",
        "bottom",
        "auto",
        "null value"
    );

    protected TextAlignmentValueEnumHelper() {
        super(TextAlignment.TextAlignmentValue.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtextAlignmentValueEnumHelper.GetName(WtextAlignment.WtextAlignmentValue)")
    public String getName(Integer value) {
        // Codes outside 0 to 5 reach default and throw InvalidOperationException2; a null argument
        // throws on unboxing. For example, 4 returns "auto".
        switch (value) {
            case 0: return "top";
            case 1: return "center";
            case 2: return "baseline";
            case 3: return "bottom";
            case 4: return "auto";
            case 5: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtextAlignmentValueEnumHelper.TryGetValue(string,WtextAlignment.WtextAlignmentValue)")
    public boolean tryGetValue(String token, Integer[] value) {
        // The code goes into value[0], so the caller must pass an array of length at least one. A
        // match returns true and any other index throws. Example: index 5 for "null value" stores
        // 5.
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
