/*
 * Converts table style override codes 0 to 13 to and from their text tokens, from "wholeTable"
 * through the four corner cells ("neCell", "nwCell", "seCell", "swCell") to a final "null value".
 * The constructor hands TableStylePr.StyleOverrideTypeValue.class to the base class. getName turns
 * a code into a token with a switch. tryGetValue goes the other way by switching on the index that
 * NAMES.indexOf reports for a token. The two directions agree only while NAMES and the getName
 * cases list the tokens in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TableStylePr;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtStyleOverrideTypeValueEnumHelper")
public class StyleOverrideTypeValueEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Position n in this list is the token getName returns for code n. Any token added or moved
     * here must be added or moved in both switches as well, or the round trip breaks.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "wholeTable",
        "firstRow",
        "lastRow",
        "firstCol",
        "lastCol",
        "band1Vert",
        "band2Vert",
        "band1Horz",
        "band2Horz",
        "neCell",
        "nwCell",
        "seCell",
        "swCell",
        "null value"
    );

    /**
     * Being protected, only subclasses or code in the same package can create an instance. The
     * class literal passed up names the enum type these integer codes belong to.
     */
    protected StyleOverrideTypeValueEnumHelper() {
        super(TableStylePr.StyleOverrideTypeValue.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtStyleOverrideTypeValueEnumHelper.GetName(WtblStylePr.WtStyleOverrideTypeValue)")
    public String getName(Integer value) {
        // A null argument fails when the switch unboxes it, before any case is tried. Codes
        // outside 0 to 13 reach default and throw InvalidOperationException2 instead of returning
        // a name. For example, 7 returns "band1Horz".
        switch (value) {
            case 0: return "wholeTable";
            case 1: return "firstRow";
            case 2: return "lastRow";
            case 3: return "firstCol";
            case 4: return "lastCol";
            case 5: return "band1Vert";
            case 6: return "band2Vert";
            case 7: return "band1Horz";
            case 8: return "band2Horz";
            case 9: return "neCell";
            case 10: return "nwCell";
            case 11: return "seCell";
            case 12: return "swCell";
            // "null value" is an ordinary token string at the top code 13, not a Java null, and it
            // round trips through tryGetValue like every other entry.
            case 13: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtStyleOverrideTypeValueEnumHelper.TryGetValue(string,WtblStylePr.WtStyleOverrideTypeValue)")
    public boolean tryGetValue(String token, Integer[] value) {
        // The result goes into value[0], so value must be a non-null array with at least one slot.
        // Each matched index stores the same number and returns true, and any other index throws,
        // so no path returns false. Example: if indexOf reports 3 for "firstCol", value[0] becomes
        // 3, and getName(3) gives "firstCol" back.
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            case 2: value[0] = 2; return true;
            case 3: value[0] = 3; return true;
            case 4: value[0] = 4; return true;
            case 5: value[0] = 5; return true;
            case 6: value[0] = 6; return true;
            case 7: value[0] = 7; return true;
            case 8: value[0] = 8; return true;
            case 9: value[0] = 9; return true;
            case 10: value[0] = 10; return true;
            case 11: value[0] = 11; return true;
            case 12: value[0] = 12; return true;
            case 13: value[0] = 13; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
