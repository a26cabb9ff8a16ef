/*
 * Converts PageBorders.DisplayValue codes 0 to 3 to the names allPages, firstPage, notFirstPage
 * and null value, and converts names back to codes. getName works from the code with a switch.
 * tryGetValue finds the name in the static nameTable, which every instance shares, and places the
 * matching code in result[0]. The table and the getName cases must keep the same order for the
 * round trip to hold.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageBorders;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderDisplayValueEnumHelper")
public class PageBorderDisplayValueHelper extends EnumHelperBase<Integer> {
    /**
     * firstPage at position 1 pairs with case 1 in getName, and keeping this order lets a name
     * round-trip to the same code.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("allPages", "firstPage", "notFirstPage", "null value");

    protected PageBorderDisplayValueHelper() {
        // Supplies the PageBorders.DisplayValue class to EnumHelperBase.
        super(PageBorders.DisplayValue.class);
    }

    /**
     * Returns a string representation of the specified WpageBorderDisplayValue object.
     *
     * @param value An <see cref="T:WpgBorders.WpageBorderDisplayValue">WpageBorderDisplayValue</see> object.
     * @return A string representation of the specified WpageBorderDisplayValue object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderDisplayValueEnumHelper.GetName(WpgBorders.WpageBorderDisplayValue)")
    public String getName(Integer value) {
        // The cast unboxes, so null throws NullPointerException. A code of 3 yields the literal
        // text null value, which is a real entry and not an empty result.
        int token = (int) value;
        switch (token) {
            case 0:
                return "allPages";
            case 1:
                return "firstPage";
            case 2:
                return "notFirstPage";
            case 3:
                return "null value";
            // A code outside 0 to 3 raises InvalidOperationException2 and returns no name.
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:WpgBorders.WpageBorderDisplayValue">WpageBorderDisplayValue</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderDisplayValueEnumHelper.TryGetValue(string,WpgBorders.WpageBorderDisplayValue)")
    public boolean tryGetValue(String token, Integer[] result) {
        // Trace: notFirstPage is at position 2, so case 2 sets result[0] to 2. The caller's array
        // must have at least one slot.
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
