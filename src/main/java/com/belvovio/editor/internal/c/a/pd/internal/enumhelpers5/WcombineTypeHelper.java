package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.AsianLayout;

/**
 * Converts AsianLayout.CombineType codes 0 to 2 to and from their names. This enum has only two
 * real names plus "null value".
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WcombineTypeEnumHelper")
public class WcombineTypeHelper extends EnumHelperBase<Integer> {
    /**
     * Table position is the code returned by tryGetValue: "lines" 0, "letters" 1, "null value" 2.
     * An entry added before "null value" would renumber it.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("lines", "letters", "null value");

    protected WcombineTypeHelper() {
        super(AsianLayout.CombineType.class);
    }

    /**
     * Returns a string representation of the specified WcombineType object.
     *
     * @param value An <see cref="T:WasianLayout.WcombineType">WcombineType</see> object.
     * @return A string representation of the specified WcombineType object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WcombineTypeEnumHelper.GetName(WasianLayout.WcombineType)")
    public String getName(Integer value) {
        // Unboxing fails with NullPointerException for null. Values of 3 and above, or negatives,
        // throw InvalidOperationException2.
        int token = (int) value;
        switch (token) {
            case 0:
                return "lines";
            case 1:
                return "letters";
            case 2:
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:WasianLayout.WcombineType">WcombineType</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WcombineTypeEnumHelper.TryGetValue(string,WasianLayout.WcombineType)")
    public boolean tryGetValue(String token, Integer[] result) {
        // Indexes other than 0 to 2 throw. result[0] is written only for a match, so pass an array
        // of length one or more.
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
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
