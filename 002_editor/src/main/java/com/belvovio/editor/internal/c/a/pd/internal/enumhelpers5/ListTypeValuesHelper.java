/*
 * Converts the ListDef.ListTypeValues codes 0 to 3 to their text names and back again. getName
 * chooses a name by switching on the code. tryGetValue looks the name up in the static nameTable
 * and writes the matching code into the caller's one-slot array. Both directions depend on the
 * same name order, so a name produced by getName parses back to the code it came from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.ListDef;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WlistTypeValuesEnumHelper")
public class ListTypeValuesHelper extends EnumHelperBase<Integer> {
    /**
     * Each name's position here is its code: singleLevel is 0 and the literal text null value is
     * 3, matching the cases in getName.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("singleLevel", "multilevel", "hybridMultilevel", "null value");

    protected ListTypeValuesHelper() {
        super(ListDef.ListTypeValues.class);
    }

    /**
     * Returns a string representation of the specified WlistTypeValues object.
     *
     * @param value An <see cref="T:WlistDef.WlistTypeValues">WlistTypeValues</see> object.
     * @return A string representation of the specified WlistTypeValues object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlistTypeValuesEnumHelper.GetName(WlistDef.WlistTypeValues)")
    public String getName(Integer value) {
        // Casting the Integer unboxes it, so a null argument throws NullPointerException before
        // any case is tried.
        int token = (int) value;
        switch (token) {
            case 0:
                return "singleLevel";
            case 1:
                return "multilevel";
            case 2:
                return "hybridMultilevel";
            case 3:
                return "null value";
            // Any code outside 0 to 3, such as 4 or -1, ends here and raises
            // InvalidOperationException2.
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:WlistDef.WlistTypeValues">WlistTypeValues</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlistTypeValuesEnumHelper.TryGetValue(string,WlistDef.WlistTypeValues)")
    public boolean tryGetValue(String token, Integer[] result) {
        // The cases treat indexOf as a position in nameTable, so hybridMultilevel gives case 2 and
        // stores 2.
        switch (nameTable.indexOf(token)) {
            case 0:
                // result must be a non-null array with at least one slot, and only slot 0 is
                // written, only when the token matched.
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
