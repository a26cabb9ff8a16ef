/*
 * Converts the Tab.TabLeader codes 0 to 6 to names, from "none" to "middleDot" plus "null value",
 * and back through NAMES. It imports the same Tab type as the tab justification helper but serves
 * a different enum inside it, so the two name tables are kept apart. A round trip such as 5 to
 * "middleDot" and back to 5 returns the starting code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Tab;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtabTLCValueEnumHelper")
public class TabLeaderCharValuesEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Each string's position is its code in both methods, so "null value" is 6 here.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "none",
        "dot",
        "hyphen",
        "underscore",
        "heavy",
        "middleDot",
        "null value");

    protected TabLeaderCharValuesEnumHelper() {
        super(Tab.TabLeader.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtabTLCValueEnumHelper.GetName(Wtab.WtabTLCValue)")
    public String getName(Integer value) {
        // Unboxing makes a null value throw NullPointerException, and codes 0 to 6 return literal
        // names.
        switch (value) {
            case 0: return "none";
            case 1: return "dot";
            case 2: return "hyphen";
            case 3: return "underscore";
            case 4: return "heavy";
            case 5: return "middleDot";
            case 6: return "null value";
        }

        // Reached for codes below 0 or above 6.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtabTLCValueEnumHelper.TryGetValue(string,Wtab.WtabTLCValue)")
    public boolean tryGetValue(String name, Integer[] out) {
        // Stores the matched position in out[0], which needs at least one slot. An unmatched name
        // throws instead of returning false.
        switch (NAMES.getIndex(name)) {
            case 0:
                out[0] = 0;
                return true;
            case 1:
                out[0] = 1;
                return true;
            case 2:
                out[0] = 2;
                return true;
            case 3:
                out[0] = 3;
                return true;
            case 4:
                out[0] = 4;
                return true;
            case 5:
                out[0] = 5;
                return true;
            case 6:
                out[0] = 6;
                return true;
        }

        // Leaves out untouched, since no slot is written before this throw.
        throw new InvalidOperationException2("token");
    }
}
