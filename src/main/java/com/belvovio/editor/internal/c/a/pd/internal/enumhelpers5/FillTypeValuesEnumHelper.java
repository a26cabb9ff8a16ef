/*
 * Translates fill type codes 0 to 5 to their six names and back, for the enum class passed to
 * EnumHelperBase. getName picks the name with a switch on the code. tryGetValue looks the name up
 * in the static names table, then switches on the returned index and stores the matching code in
 * result[0]. The table, getName and tryGetValue all keep one ordering, so "tile" is code 3 in
 * each.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FillType;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.FillTypeValuesEnumHelper")
public class FillTypeValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Static table shared by all instances; "gradientRadial" is a single camel-case entry, and
     * tryGetValue's cases follow the positions listed here.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("solid", "gradient", "gradientRadial", "tile", "pattern", "frame");

    protected FillTypeValuesEnumHelper() {
        // Passes the enum class up to the base helper; the constructor is protected, so instances
        // come only from subclasses or this package.
        super(FillType.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.FillTypeValuesEnumHelper.GetName(FillTypeValues)")
    public String getName(Integer value)
    {
        // Unboxing makes a null value throw NullPointerException; codes above 5 or below 0 reach
        // default and throw InvalidOperationException2.
        switch (value)
        {
            case 0:
                return "solid";
            case 1:
                return "gradient";
            case 2:
                return "gradientRadial";
            case 3:
                return "tile";
            case 4:
                return "pattern";
            case 5:
                return "frame";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.FillTypeValuesEnumHelper.TryGetValue(string,FillTypeValues)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "pattern", fifth in the table, reaches case 4 and stores 4; every index
        // other than 0 to 5 throws, so true is the only return value and result[0] is always set
        // when the method returns.
        switch (names.getValue(name))
        {
            case 0:
                result[0]=0;
                return true;
            case 1:
                result[0]=1;
                return true;
            case 2:
                result[0]=2;
                return true;
            case 3:
                result[0]=3;
                return true;
            case 4:
                result[0]=4;
                return true;
            case 5:
                result[0]=5;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
