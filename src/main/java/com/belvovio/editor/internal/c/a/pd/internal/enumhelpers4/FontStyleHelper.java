/*
 * Converts between CSS font-style keywords and their byte codes: 0 is normal, 1 is italic and 2 is
 * oblique. getName turns a code into its keyword. tryGetValue turns text back into a code through
 * the names lookup table and returns whether it matched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers4;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.CssFontStyle;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

@ApiType
@DocReference(id = "T:Aspose.Html.Common.EnumHelpers.CssFontStyleHelper")
public class FontStyleHelper extends EnumHelperBase<Byte> {
    /**
     * The keywords are listed alphabetically, and indexOf returns a position in this list. That is
     * why the cases in tryGetValue (0 italic, 1 normal, 2 oblique) differ from the byte codes.
     */
    private static final StringSwitchMap names = new StringSwitchMap("italic", "normal", "oblique");

    /**
     * Gives the base class CssFontStyle.class as the enum type it handles.
     */
    protected FontStyleHelper() {
        super(CssFontStyle.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.EnumHelpers.CssFontStyleHelper.GetName(CssFontStyle)")
    public String getName(Byte value) {
        // Switching on a Byte unboxes it, so a null value throws NullPointerException. Any code
        // other than 0, 1 or 2 throws InvalidOperationException2.
        switch (value) {
            case 0:
                return "normal";
            case 1:
                return "italic";
            case 2:
                return "oblique";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Common.EnumHelpers.CssFontStyleHelper.TryGetValue(string,CssFontStyle)")
    public boolean tryGetValue(String value, Byte[] result) {
        // result is an out-parameter and needs at least one element. The input goes through
        // Strings.normalize before lookup. For example, "italic" gives index 0, which writes code
        // 1 and returns true.
        switch (names.indexOf(Strings.normalize(value))) {
            case 0: //"italic"
                result[0] = (byte) 1;
                return true;
            case 1: //"normal"
                result[0] = (byte) 0;
                return true;
            case 2: //"oblique"
                result[0] = (byte) 2;
                return true;
            default:
                // For unmatched text, result[0] is still overwritten with the byte default from
                // TypeHelper, so a caller cannot rely on its earlier contents.
                result[0] = (Byte) TypeHelper.createDefault(byte.class);
                return false;
        }
    }
}
