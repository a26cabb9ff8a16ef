/*
 * Maps run text effect codes 0 to 7 for WordRunProperties.TextEffectValues to and from their
 * tokens. These include hyphenated ones such as "blink-background" and "ants-red", plus "none" and
 * "null value". getName switches on the code, while tryGetValue switches on the index
 * NAMES.indexOf returns for a token, so NAMES order must match the getName cases exactly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordRunProperties;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtextEffectValuesEnumHelper")
public class TextEffectValuesEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Hyphenated tokens are whole entries and are matched as single strings. "none" sits at index
     * 6, not 0, so code 0 stands for "blink-background".
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "blink-background",
        "lights",
        "ants-black",
        "ants-red",
        "shimmer",
        "sparkle",
        "none",
        "null value"
    );

    protected TextEffectValuesEnumHelper() {
        super(WordRunProperties.TextEffectValues.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtextEffectValuesEnumHelper.GetName(WrPr.WtextEffectValues)")
    public String getName(Integer value) {
        // Codes outside 0 to 7 throw InvalidOperationException2, and a null Integer fails on
        // unboxing before any case. For example, 6 returns "none" and 7 returns "null value".
        switch (value) {
            case 0: return "blink-background";
            case 1: return "lights";
            case 2: return "ants-black";
            case 3: return "ants-red";
            case 4: return "shimmer";
            case 5: return "sparkle";
            case 6: return "none";
            case 7: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtextEffectValuesEnumHelper.TryGetValue(string,WrPr.WtextEffectValues)")
    public boolean tryGetValue(String token, Integer[] value) {
        // value[0] receives the code, so value must be non-null with at least one slot. A match
        // returns true and any other index throws. Example: if indexOf gives 3 for "ants-red",
        // value[0] becomes 3, and getName(3) gives "ants-red" back.
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            case 2: value[0] = 2; return true;
            case 3: value[0] = 3; return true;
            case 4: value[0] = 4; return true;
            case 5: value[0] = 5; return true;
            case 6: value[0] = 6; return true;
            case 7: value[0] = 7; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
