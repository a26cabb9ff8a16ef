/*
 * Converts page orientation codes to names and back through the NAMES table, with each code one
 * above the table position of its name. For example, "landscape" sits at position 1, so
 * tryGetValue stores 2, and getName(2) returns "landscape" again. Code 0, which the other helpers
 * in this package accept, is rejected here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.PageSize;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WpageOrientationValueEnumHelper")
public class PageOrientationEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Positions 0 to 2 here stand for codes 1 to 3 in both methods, so a new name has to keep that
     * offset of one.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "portrait",
        "landscape",
        "null value");

    protected PageOrientationEnumHelper() {
        super(PageSize.OrientationValue.class);
    }

    // Orientation values are numbered from 1, not from 0.
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageOrientationValueEnumHelper.GetName(WpgSz.WpageOrientationValue)")
    public String getName(Integer value) {
        switch (value) {
            case 1:
                return "portrait";
            case 2:
                return "landscape";
            case 3:
                return "null value";
        }

        // Reached for 0 and for any code above 3, since only 1 to 3 have cases.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WpageOrientationValueEnumHelper.TryGetValue(string,WpgSz.WpageOrientationValue)")
    public boolean tryGetValue(String name, Integer[] out) {
        // Each case adds one to the position from getIndex, the reverse of the mapping in getName,
        // and any unlisted position falls through to the throw.
        switch (NAMES.getIndex(name)) {
            case 0:
                out[0] = 1;
                return true;
            case 1:
                out[0] = 2;
                return true;
            case 2:
                out[0] = 3;
                return true;
        }

        throw new InvalidOperationException2("token");
    }
}
