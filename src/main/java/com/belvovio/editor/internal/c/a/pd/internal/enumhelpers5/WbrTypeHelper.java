package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.LineBreak;

/**
 * Converts LineBreak.BreakType codes 0 to 3 to and from their names.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WbrTypeEnumHelper")
public class WbrTypeHelper extends EnumHelperBase<Integer> {
    /**
     * Each entry's index equals the code tryGetValue returns, so "textWrapping" gives 2. The
     * getName switch repeats these strings, so both must change together.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("page", "column", "textWrapping", "null value");

    protected WbrTypeHelper() {
        super(LineBreak.BreakType.class);
    }

    /**
     * Returns a string representation of the specified WbrType object.
     *
     * @param value An <see cref="T:Wbr.WbrType">WbrType</see> object.
     * @return A string representation of the specified WbrType object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WbrTypeEnumHelper.GetName(Wbr.WbrType)")
    public String getName(Integer value) {
        // A null Integer throws NullPointerException here. Codes above 3 or below 0 throw
        // InvalidOperationException2.
        int token = (int) value;
        switch (token) {
            case 0:
                return "page";
            case 1:
                return "column";
            case 2:
                return "textWrapping";
            case 3:
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:Wbr.WbrType">WbrType</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WbrTypeEnumHelper.TryGetValue(string,Wbr.WbrType)")
    public boolean tryGetValue(String token, Integer[] result) {
        // No false return exists: indexes outside 0 to 3 throw, and result[0] receives the index
        // on a match.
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
