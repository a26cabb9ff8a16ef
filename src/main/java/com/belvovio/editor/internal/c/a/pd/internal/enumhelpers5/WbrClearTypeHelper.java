/*
 * Converts LineBreak.ClearType codes 0 to 4 to the names none, left, right, all and null value,
 * and parses names back into codes. getName switches on the unboxed code. tryGetValue looks the
 * token up in the static nameTable and stores its position as the code in slot 0 of the caller's
 * array. The table order and the getName cases must match, so that each name read back gives the
 * code it was written from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.LineBreak;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WbrClearTypeEnumHelper")
public class WbrClearTypeHelper extends EnumHelperBase<Integer> {
    /**
     * none is at position 0 and all at position 3, mirroring getName, and the fifth entry, null
     * value, is code 4.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("none", "left", "right", "all", "null value");

    protected WbrClearTypeHelper() {
        // Gives EnumHelperBase the LineBreak.ClearType class.
        super(LineBreak.ClearType.class);
    }

    /**
     * Returns a string representation of the specified WbrClearType object.
     *
     * @param value An <see cref="T:Wbr.WbrClearType">WbrClearType</see> object.
     * @return A string representation of the specified WbrClearType object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WbrClearTypeEnumHelper.GetName(Wbr.WbrClearType)")
    public String getName(Integer value) {
        // Unboxing a null Integer here throws NullPointerException; a value of 2 returns right.
        int token = (int) value;
        switch (token) {
            case 0:
                return "none";
            case 1:
                return "left";
            case 2:
                return "right";
            case 3:
                return "all";
            case 4:
                return "null value";
            // Codes of 5 and above, or negative codes, reach this branch and raise
            // InvalidOperationException2.
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:Wbr.WbrClearType">WbrClearType</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WbrClearTypeEnumHelper.TryGetValue(string,Wbr.WbrClearType)")
    public boolean tryGetValue(String token, Integer[] result) {
        // For the token all, the table position is 3, so case 3 writes 3 into result[0] and
        // returns true. An unmatched token leaves result untouched.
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
            case 4:
                result[0] = 4;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
