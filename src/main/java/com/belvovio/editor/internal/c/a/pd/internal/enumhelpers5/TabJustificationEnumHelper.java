/*
 * Converts the Tab.TabJustification codes 0 to 7 to the names "clear" through "list", plus "null
 * value", and tryGetValue maps those names back by their position in NAMES. Codes and positions
 * are equal, so "decimal" at position 4 gives 4, and getName(4) gives "decimal" again. Anything
 * without a case throws InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Tab;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtabJCValueEnumHelper")
public class TabJustificationEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Position in this list is the code. "clear" comes first here at 0, while the same text has
     * code 1 in the shading helper, so each helper needs its own table.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "clear",
        "left",
        "center",
        "right",
        "decimal",
        "bar",
        "list",
        "null value");

    protected TabJustificationEnumHelper() {
        super(Tab.TabJustification.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtabJCValueEnumHelper.GetName(Wtab.WtabJCValue)")
    public String getName(Integer value) {
        // A null value throws NullPointerException on unboxing, and codes 0 to 7 each return a
        // literal name.
        switch (value) {
            case 0:
                return "clear";
            case 1:
                return "left";
            case 2:
                return "center";
            case 3:
                return "right";
            case 4:
                return "decimal";
            case 5:
                return "bar";
            case 6:
                return "list";
            case 7:
                return "null value";
        }

        // Reached for codes below 0 or above 7.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtabJCValueEnumHelper.TryGetValue(string,Wtab.WtabJCValue)")
    public boolean tryGetValue(String name, Integer[] out) {
        // Stores the position unchanged as the code. It needs an out array with at least one slot
        // and never returns false.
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
            case 7:
                out[0] = 7;
                return true;
        }

        throw new InvalidOperationException2("token");
    }
}
