/*
 * Maps ParagraphSpacing.LineSpacingRuleValue codes 0 to 3 to the names auto, exact, atLeast and
 * null value, and parses those names back. getName goes from code to name through a switch.
 * tryGetValue goes from name to code through the static nameTable and returns the code in slot 0
 * of an array, which is the out-parameter form the overridden method takes. Both directions rely
 * on the table listing the names in code order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.ParagraphSpacing;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WlineSpacingRuleValueEnumHelper")
public class LineSpacingRuleValueHelper extends EnumHelperBase<Integer> {
    /**
     * Position equals code here: atLeast is 2, which matches case 2 in getName.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("auto", "exact", "atLeast", "null value");

    protected LineSpacingRuleValueHelper() {
        // Registers the LineSpacingRuleValue class with EnumHelperBase.
        super(ParagraphSpacing.LineSpacingRuleValue.class);
    }

    /**
     * Returns a string representation of the specified WlineSpacingRuleValue object.
     *
     * @param value An <see cref="T:Wspacing.WlineSpacingRuleValue">WlineSpacingRuleValue</see> object.
     * @return A string representation of the specified WlineSpacingRuleValue object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlineSpacingRuleValueEnumHelper.GetName(Wspacing.WlineSpacingRuleValue)")
    public String getName(Integer value) {
        // A null value makes this cast throw NullPointerException; a value of 0 gives auto.
        int token = (int) value;
        switch (token) {
            case 0:
                return "auto";
            case 1:
                return "exact";
            case 2:
                return "atLeast";
            case 3:
                return "null value";
            // Codes above 3 or below 0 have no name and throw InvalidOperationException2.
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:Wspacing.WlineSpacingRuleValue">WlineSpacingRuleValue</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WlineSpacingRuleValueEnumHelper.TryGetValue(string,Wspacing.WlineSpacingRuleValue)")
    public boolean tryGetValue(String token, Integer[] result) {
        // exact is at position 1, so case 1 writes 1 into result[0] and returns true. Nothing is
        // written when the token is not in the table.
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
