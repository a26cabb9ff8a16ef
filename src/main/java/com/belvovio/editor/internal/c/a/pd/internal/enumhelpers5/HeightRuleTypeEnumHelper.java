/*
 * Converts height-rule codes 0 to 3 to "auto", "exact", "atLeast" and "null value" and back.
 * getName switches on the code, while tryGetValue finds the text's case through the static names
 * map and passes the code out in res[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.HeightRuleType;

/**
 * 
 * Convert HeightRuleType to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WheightRuleTypeEnumHelper")
public class HeightRuleTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Passes the HeightRuleType class to the base helper; because the constructor is protected,
     * only subclasses and the same package can create one.
     */
    protected HeightRuleTypeEnumHelper() {
        super(HeightRuleType.class);
    }

    /**
     * Keep this order in step with getName: tryGetValue turns case 2 into code 2, which getName
     * renders as "atLeast".
     */
    private final static StringSwitchMap names =
            new StringSwitchMap("auto", "exact", "atLeast", "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WheightRuleTypeEnumHelper.GetName(WheightRuleType)")
    public String getName(Integer value) {
        // A null Integer fails on unboxing with NullPointerException rather than reaching the
        // throw below.
        switch (value) {
            case 0:
                return "auto";
            case 1:
                return "exact";
            case 2:
                return "atLeast";
            case 3:
                return "null value";
        }

        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WheightRuleTypeEnumHelper.TryGetValue(string,WheightRuleType)")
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
                // Text the map does not resolve to 0 to 3 throws here, so callers get an exception
                // instead of a false result.
                throw new InvalidOperationException2("token");
        }

        res[0] = r;
        return true;
    }
}
