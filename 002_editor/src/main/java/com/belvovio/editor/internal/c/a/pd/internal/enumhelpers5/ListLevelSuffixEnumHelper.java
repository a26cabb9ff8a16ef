/*
 * Converts list-level suffix codes 0 to 3 to the names "tab", "space", "nothing" and "null value"
 * and back. getName switches on the code, while tryGetValue looks the text up in the static names
 * map and returns the matching code through res[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.ListLevel;

/**
 * 
 * Convert ListLevel.Suffix to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WlistLevelSuffixValuesEnumHelper")
public class ListLevelSuffixEnumHelper extends EnumHelperBase<Integer> {
    protected ListLevelSuffixEnumHelper() {
        super(ListLevel.Suffix.class);
    }

    /**
     * The string order must equal the codes getName uses, because tryGetValue's cases take
     * position 0 to be "tab", position 1 to be "space", and so on.
     */
    private final static StringSwitchMap names = new StringSwitchMap("tab", "space", "nothing", "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlistLevelSuffixValuesEnumHelper.GetName(Wlvl.WlistLevelSuffixValues)")
    public String getName(Integer value) {
        // Unboxing means a null value throws NullPointerException before any case runs; for
        // example, 2 returns "nothing".
        switch (value) {
            case 0:
                return "tab";
            case 1:
                return "space";
            case 2:
                return "nothing";
            case 3:
                return "null value";
        }

        // Every code outside 0 to 3 ends here.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlistLevelSuffixValuesEnumHelper.TryGetValue(string,Wlvl.WlistLevelSuffixValues)")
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
            default:
                // Text the map does not resolve throws instead of returning false, so the boolean
                // result is always true.
                throw new InvalidOperationException2("token");
        }

        // res must have at least one slot, and it is written only after a match; for example,
        // "space" stores 1.
        res[0] = r;
        return true;
    }
}
