/*
 * Converts between the Integer codes 0 to 5 used for the combine-brackets type in AsianLayout and
 * their text names. getName turns a code into a name, and tryGetValue turns a name back into a
 * code through NAMES. Both follow one order, so for example 4 gives "curly" and "curly" gives 4.
 * The last entry, "null value", has code 5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.AsianLayout;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WcombineBracketsTypeEnumHelper")
public class CombineBracketsTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * The position of each name must equal the code getName returns for it, because the cases in
     * tryGetValue assign that same position as the value. Changing the list means editing both
     * switches together.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
            "none",
            "round",
            "square",
            "angle",
            "curly",
            "null value"
    );

    /**
     * Passes the combine-brackets type class to the base so the helper is tied to that
     * enumeration.
     */
    protected CombineBracketsTypeEnumHelper() {
        super(AsianLayout.CombineBracketsType.class);
    }

    /**
     Returns name of enumeration value.

     @param value enumeration value.
     @return name of enumeration value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WcombineBracketsTypeEnumHelper.GetName(WasianLayout.WcombineBracketsType)")
    public String getName(Integer value) {
        // Unboxing makes a null value throw a NullPointerException. Codes above 5 or below 0 reach
        // the default and throw InvalidOperationException2.
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "round";
            case 2:
                return "square";
            case 3:
                return "angle";
            case 4:
                return "curly";
            case 5:
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     Returns enumeration value.

     @param token enumeration name.
     @param value receives the enumeration value.
     @return true; unknown names throw.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WcombineBracketsTypeEnumHelper.TryGetValue(string,WasianLayout.WcombineBracketsType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // Writes the result into value[0], so callers must supply an array of at least one
        // element. Nothing is written unless a case matches.
        switch (NAMES.getValue(token)) {
            case 0:
                value[0] = 0;
                return true;
            case 1:
                value[0] = 1;
                return true;
            case 2:
                value[0] = 2;
                return true;
            case 3:
                value[0] = 3;
                return true;
            case 4:
                value[0] = 4;
                return true;
            case 5:
                value[0] = 5;
                return true;
        }
        // Reached for every lookup result without a case, so false is never returned and failure
        // is always an exception.
        throw new InvalidOperationException2("token");
    }
}
