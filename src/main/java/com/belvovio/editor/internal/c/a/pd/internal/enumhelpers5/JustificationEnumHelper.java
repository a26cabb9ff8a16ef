/*
 * Converts justification codes 0 to 10 to names such as "left", "both" or "thaiDistribute", with
 * "null value" last, and parses those names back. getName switches on the code. tryGetValue takes
 * the case number the static names map gives for the text and stores it unchanged in res[0], so
 * the list order defines the codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.JustificationAttribute;

/**
 * 
 * Convert JustificationValue to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WjcValueEnumHelper")
public class JustificationEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Passes JustificationAttribute.JustificationValue to the base helper; because the constructor
     * is protected, only subclasses or package code create instances.
     */
    protected JustificationEnumHelper() {
        super(JustificationAttribute.JustificationValue.class);
    }

    /**
     * Eleven names sit at positions 0 to 10, in the same order as getName's cases. "mediumKashida"
     * at 4 and "highKashida" at 7 are not adjacent, so sorting this list by name would break the
     * mapping.
     */
    private final static StringSwitchMap names =
            new StringSwitchMap("left", "center", "right", "both", "mediumKashida", "distribute", "listTab",
            "highKashida", "lowKashida", "thaiDistribute", "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WjcValueEnumHelper.GetName(Wjc.WjcValue)")
    public String getName(Integer value) {
        // For example, 5 returns "distribute"; a null Integer fails on unboxing before any case
        // runs.
        switch (value) {
            case 0:
                return "left";
            case 1:
                return "center";
            case 2:
                return "right";
            case 3:
                return "both";
            case 4:
                return "mediumKashida";
            case 5:
                return "distribute";
            case 6:
                return "listTab";
            case 7:
                return "highKashida";
            case 8:
                return "lowKashida";
            case 9:
                return "thaiDistribute";
            case 10:
                return "null value";
        }

        // Any code below 0 or above 10 ends here.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WjcValueEnumHelper.TryGetValue(string,Wjc.WjcValue)")
    public boolean tryGetValue(String value, Integer[] res) {
        Integer r;
        // For "listTab" the switch lands on case 6 and stores 6.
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
            case 5:
                r = 5;
                break;
            case 6:
                r = 6;
                break;
            case 7:
                r = 7;
                break;
            case 8:
                r = 8;
                break;
            case 9:
                r = 9;
                break;
            case 10:
                r = 10;
                break;
            default:
                // Unmatched text throws instead of returning false.
                throw new InvalidOperationException2("token");
        }

        // res needs at least one element, and it keeps its old contents when the lookup throws.
        res[0] = r;
        return true;
    }
}
