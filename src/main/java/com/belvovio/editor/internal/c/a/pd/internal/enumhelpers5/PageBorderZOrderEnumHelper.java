/*
 * Converts the PageBorders.ZOrderValue codes 0 to 2 to the names "front", "back" and "null value",
 * and tryGetValue turns those names back into codes through the NAMES table. A code and its name
 * share the same position, so getName(1) gives "back" and tryGetValue("back", out) stores 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageBorders;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderZOrderValueEnumHelper")
public class PageBorderZOrderEnumHelper extends EnumHelperBase<Integer> {
    /**
     * A name added here without new cases in both switches makes tryGetValue throw for that name.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "front",
        "back",
        "null value");

    protected PageBorderZOrderEnumHelper() {
        super(PageBorders.ZOrderValue.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderZOrderValueEnumHelper.GetName(WpgBorders.WpageBorderZOrderValue)")
    public String getName(Integer value) {
        // A null value fails on unboxing with NullPointerException, and values below 0 or above 2
        // reach the throw below.
        switch (value) {
            case 0:
                return "front";
            case 1:
                return "back";
            case 2:
                return "null value";
        }

        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderZOrderValueEnumHelper.TryGetValue(string,WpgBorders.WpageBorderZOrderValue)")
    public boolean tryGetValue(String name, Integer[] out) {
        // out[0] is written only on a match, so on the throwing path the caller's array is left as
        // it was.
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
        }

        throw new InvalidOperationException2("token");
    }
}
