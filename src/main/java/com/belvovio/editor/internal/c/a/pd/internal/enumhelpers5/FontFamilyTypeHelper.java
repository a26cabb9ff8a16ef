/*
 * Maps the seven FontFamily.FontFamilyType codes, 0 to 6, to their names and back. getName
 * switches on the unboxed code. tryGetValue resolves a name through the static nameTable, which
 * all instances share, and stores the code in slot 0 of the caller's array. The two methods form a
 * round trip: a code turned into a name and then parsed returns the same code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FontFamily;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WfontFamilyTypeEnumHelper")
public class FontFamilyTypeHelper extends EnumHelperBase<Integer> {
    /**
     * Position in this list equals the code, so auto at position 5 pairs with case 5 in getName.
     * Inserting a name in the middle would move every later position away from its getName case.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("decorative", "modern", "roman", "script", "swiss", "auto", "null value");

    protected FontFamilyTypeHelper() {
        // Hands FontFamily.FontFamilyType.class to EnumHelperBase. Because the constructor is
        // protected, only subclasses and classes in this package can create a helper.
        super(FontFamily.FontFamilyType.class);
    }

    /**
     * Returns a string representation of the specified WfontFamilyType object.
     *
     * @param value An <see cref="T:WfontFamily.WfontFamilyType">WfontFamilyType</see> object.
     * @return A string representation of the specified WfontFamilyType object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WfontFamilyTypeEnumHelper.GetName(WfontFamily.WfontFamilyType)")
    public String getName(Integer value) {
        // A null value throws NullPointerException during unboxing; for example, 4 returns swiss.
        int token = (int) value;
        switch (token) {
            case 0:
                return "decorative";
            case 1:
                return "modern";
            case 2:
                return "roman";
            case 3:
                return "script";
            case 4:
                return "swiss";
            case 5:
                return "auto";
            case 6:
                return "null value";
            // Codes above 6 or below 0 are rejected with InvalidOperationException2 and are not
            // given a default name.
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:WfontFamily.WfontFamilyType">WfontFamilyType</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WfontFamilyTypeEnumHelper.TryGetValue(string,WfontFamily.WfontFamilyType)")
    public boolean tryGetValue(String token, Integer[] result) {
        // Trace: script is the fourth name, at position 3, so case 3 stores 3 in result[0] and
        // returns true.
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
            case 5:
                result[0] = 5;
                return true;
            case 6:
                result[0] = 6;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
