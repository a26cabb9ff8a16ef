/*
 * Converts LineNumbering.RestartValue codes 0 to 3 to the names newPage, newSection, continuous
 * and null value, and back. getName switches directly on the boxed Integer. tryGetValue resolves a
 * name through the class-wide nameTable and stores the position it finds in the caller's array.
 * Keeping the table order aligned with the switch cases lets a name written by getName parse back
 * to its own code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.LineNumbering;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WlineNumberRestartValueEnumHelper")
public class LineNumberRestartValueHelper extends EnumHelperBase<Integer> {
    /**
     * Order matters: continuous at position 2 must stay paired with case 2 in getName.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("newPage", "newSection", "continuous", "null value");

    protected LineNumberRestartValueHelper() {
        // Passes the RestartValue class to EnumHelperBase, which this helper extends with Integer
        // as its value type.
        super(LineNumbering.RestartValue.class);
    }

    /**
     * Returns a string representation of the specified WlineNumberRestartValue object.
     *
     * @param value An <see cref="T:WlnNumType.WlineNumberRestartValue">WlineNumberRestartValue</see> object.
     * @return A string representation of the specified WlineNumberRestartValue object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlineNumberRestartValueEnumHelper.GetName(WlnNumType.WlineNumberRestartValue)")
    public String getName(Integer value) {
        // Switching on an Integer unboxes it, so null throws NullPointerException; a value of 1
        // returns newSection.
        switch (value) {
            case 0:
                return "newPage";
            case 1:
                return "newSection";
            case 2:
                return "continuous";
            case 3:
                return "null value";
            // Any code other than 0 to 3 raises InvalidOperationException2, created with the text
            // value.
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:WlnNumType.WlineNumberRestartValue">WlineNumberRestartValue</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlineNumberRestartValueEnumHelper.TryGetValue(string,WlnNumType.WlineNumberRestartValue)")
    public boolean tryGetValue(String token, Integer[] result) {
        // newPage is at position 0, so case 0 stores 0 in result[0]. result needs at least one
        // slot and is written only on a match.
        switch (nameTable.indexOf(token)) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
