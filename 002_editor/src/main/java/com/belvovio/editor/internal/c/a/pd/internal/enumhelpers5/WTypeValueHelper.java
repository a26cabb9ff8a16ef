package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.HeaderFooter2;

/**
 * Converts HeaderFooter2.TypeValue codes 0 to 3 to and from their names.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WTypeValueEnumHelper")
public class WTypeValueHelper extends EnumHelperBase<Integer> {
    /**
     * Position is the code, since tryGetValue hands back the index: "even" is 0, "first" 2, "null
     * value" 3. Keep the literals in getName in the same order when editing this list.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("even", "odd", "first", "null value");

    protected WTypeValueHelper() {
        super(HeaderFooter2.TypeValue.class);
    }

    /**
     * Returns a string representation of the specified WTypeValue object.
     *
     * @param value An <see cref="T:Whdr.WTypeValue">WTypeValue</see> object.
     * @return A string representation of the specified WTypeValue object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WTypeValueEnumHelper.GetName(Whdr.WTypeValue)")
    public String getName(Integer value) {
        // Unboxing a null argument throws NullPointerException before the switch. "null value" is
        // just the name for code 3.
        int token = (int) value;
        switch (token) {
            case 0:
                return "even";
            case 1:
                return "odd";
            case 2:
                return "first";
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
     * @param result [out] A <see cref="T:Whdr.WTypeValue">WTypeValue</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WTypeValueEnumHelper.TryGetValue(string,Whdr.WTypeValue)")
    public boolean tryGetValue(String token, Integer[] result) {
        // Only indexes 0 to 3 succeed; anything else throws, so this method never returns false. A
        // matched token writes result[0], which must exist.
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
