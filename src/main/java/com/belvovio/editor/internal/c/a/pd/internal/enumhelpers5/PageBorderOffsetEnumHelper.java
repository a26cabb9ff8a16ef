/*
 * Converts page-border offset codes 0 to 2 to "page", "text" and "null value" and back. getName
 * switches on the code, while tryGetValue resolves text through the static names map and returns
 * the code in res[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageBorders;

/**
 * 
 * Convert PageBorderOffsetValue to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderOffsetValueEnumHelper")
public class PageBorderOffsetEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Passes the PageBorders.OffsetValue class to the base helper; it is protected, so callers are
     * subclasses or in this package.
     */
    protected PageBorderOffsetEnumHelper() {
        super(PageBorders.OffsetValue.class);
    }

    /**
     * Three names whose positions are their codes; "text" sits at 1 to match getName's case 1.
     */
    private final static StringSwitchMap names = new StringSwitchMap("page", "text", "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderOffsetValueEnumHelper.GetName(WpgBorders.WpageBorderOffsetValue)")
    public String getName(Integer value) {
        // Unboxing makes a null value throw NullPointerException.
        switch (value) {
            case 0:
                return "page";
            case 1:
                return "text";
            case 2:
                return "null value";
        }

        // Any code other than 0, 1 or 2 ends here.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageBorderOffsetValueEnumHelper.TryGetValue(string,WpgBorders.WpageBorderOffsetValue)")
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
            default:
                // Text the map does not resolve to 0 to 2 throws, so the method never returns
                // false.
                throw new InvalidOperationException2("token");
        }

        // res must hold at least one element, and it is set only after a match.
        res[0] = r;
        return true;
    }
}
