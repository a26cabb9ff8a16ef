/*
 * Converts hint codes 0 to 3 to "default", "eastAsia", "cs" and "null value" and back. getName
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
import com.belvovio.editor.internal.c.a.pd.internal.wordml.HintType;

/**
 * 
 * Convert HintType to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WhintTypeEnumHelper")
public class HintTypeEnumHelper extends EnumHelperBase<Integer> {
    protected HintTypeEnumHelper() {
        super(HintType.class);
    }

    /**
     * A name's position in this list is its code: "eastAsia" sits at 1 to match getName's case 1,
     * so the two must change together.
     */
    private final static StringSwitchMap names =
            new StringSwitchMap("default", "eastAsia", "cs", "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WhintTypeEnumHelper.GetName(WhintType)")
    public String getName(Integer value) {
        // A null Integer throws NullPointerException on unboxing; code 2 returns "cs".
        switch (value) {
            case 0:
                return "default";
            case 1:
                return "eastAsia";
            case 2:
                return "cs";
            case 3:
                return "null value";
        }

        // Covers every code outside 0 to 3.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WhintTypeEnumHelper.TryGetValue(string,WhintType)")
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
                // Unmatched text throws, so returning true is the only outcome that does not raise
                // an exception.
                throw new InvalidOperationException2("token");
        }

        // The code is written only after a match, and res must not be empty.
        res[0] = r;
        return true;
    }
}
