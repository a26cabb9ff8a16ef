/*
 * Converts style-kind codes 0 to 4 to "paragraph", "character", "table", "list" and "null value"
 * and back. getName switches on the code, while tryGetValue resolves the text through the static
 * names map and copies the case number into res[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Style;

/**
 * 
 * Convert StyleKindValue to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WstyleKindValueEnumHelper")
public class StyleKindEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Passes Style.StyleKindValue to the base helper; the protected constructor limits creation to
     * subclasses and this package.
     */
    protected StyleKindEnumHelper() {
        super(Style.StyleKindValue.class);
    }

    /**
     * The order here is the code table: "table" at position 2 must stay there to match getName.
     */
    private final static StringSwitchMap names =
            new StringSwitchMap("paragraph", "character", "table", "list", "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WstyleKindValueEnumHelper.GetName(Wstyle.WstyleKindValue)")
    public String getName(Integer value) {
        // For example, 3 returns "list"; a null Integer throws on unboxing.
        switch (value) {
            case 0:
                return "paragraph";
            case 1:
                return "character";
            case 2:
                return "table";
            case 3:
                return "list";
            case 4:
                return "null value";
        }

        // Codes below 0 or above 4 reach this throw.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WstyleKindValueEnumHelper.TryGetValue(string,Wstyle.WstyleKindValue)")
    public boolean tryGetValue(String value, Integer[] res) {
        Integer r;
        switch (names.getValue(value)) {
            case 0:
                r = 0;
                break;
            case 1:
                r = 1;
                break;
            case 2:
                r = 2;
                break;
            case 3:
                r = 3;
                break;
            case 4:
                r = 4;
                break;
            default:
                // Unknown text throws instead of returning false.
                throw new InvalidOperationException2("token");
        }

        // res must have a slot; for example, "character" stores 1 here.
        res[0] = r;
        return true;
    }
}
