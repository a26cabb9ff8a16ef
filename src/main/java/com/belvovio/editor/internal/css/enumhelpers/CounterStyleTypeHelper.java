/*
 * Converts between counter style keywords and CounterType values for the EnumHelperBase machinery.
 * getName reads the value's integer code and returns its keyword, while tryGetValue looks a
 * keyword up in names and writes the matching constant into a one-element array. Both directions
 * throw InvalidOperationException2 for input outside their tables rather than reporting failure.
 */
package com.belvovio.editor.internal.css.enumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.pd.internal.counters.CounterType;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Css.Common.EnumHelpers.CounterStyleTypeHelper")
@ApiType
class CounterStyleTypeHelper extends EnumHelperBase<CounterType> {
    /**
     * Lookup table for tryGetValue, whose case numbers are positions in this list: "additive" is 0
     * and "symbolic" is 6. Reordering it without renumbering those cases pairs keywords with the
     * wrong constants.
     */
    private static final StringSwitchMap names = new StringSwitchMap("additive", "alphabetic", "non-repeating", "numeric", "override", "repeating", "symbolic");

    protected CounterStyleTypeHelper() {
        super(CounterType.class);
    }

    /**
     * Covers codes 0 to 6 and throws for any other code, so a new CounterType constant needs a
     * case here as well as an entry in names.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.CounterStyleTypeHelper.GetName(CounterStyleType)")
    public String getName(CounterType value) {
        switch ((int) value.getValue()) {
            case 0:
                return "repeating";
            case 1:
                return "numeric";
            case 2:
                return "alphabetic";
            case 3:
                return "symbolic";
            case 4:
                return "additive";
            case 5:
                return "non-repeating";
            case 6:
                return "override";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * refValue is an output slot: element 0 is written only on a match, and the method then
     * returns true. Unmatched tokens throw before any write, and a null or empty array fails on
     * the write itself.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Common.EnumHelpers.CounterStyleTypeHelper.TryGetValue(string,CounterStyleType)")
    public boolean tryGetValue(String token, CounterType[] refValue) {
        // The token passes through Strings.toLower before lookup against a lower-case table; for
        // example "numeric" is position 3 and stores TYPE_1.
        switch (names.getValue(Strings.toLower(token))) {
            case 0:
                refValue[0] = CounterType.TYPE_4;
                return true;
            case 1:
                refValue[0] = CounterType.TYPE_2;
                return true;
            case 2:
                refValue[0] = CounterType.TYPE_5;
                return true;
            case 3:
                refValue[0] = CounterType.TYPE_1;
                return true;
            case 4:
                refValue[0] = CounterType.TYPE_6;
                return true;
            case 5:
                refValue[0] = CounterType.TYPE_0;
                return true;
            case 6:
                refValue[0] = CounterType.TYPE_3;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
