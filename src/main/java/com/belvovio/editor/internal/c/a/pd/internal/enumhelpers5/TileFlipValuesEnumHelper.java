/*
 * Converts between four tile flip codes and the names "none", "x", "y" and "xy", for the enum
 * class passed to EnumHelperBase. getName switches on the code. tryGetValue looks the text up in
 * the static names table, switches on the resulting index and writes the code into the caller's
 * array. Codes 1 and 2 flip one axis each, and code 3 names both axes together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.layout25.FlipMode;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.TileFlipValuesEnumHelper")
public class TileFlipValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Static and shared by all instances; tryGetValue's cases 0 to 3 follow this listing order.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("none", "x", "y", "xy");

    protected TileFlipValuesEnumHelper() {
        // Hands the enum class, taken from a different package than the other helpers here, to the
        // base helper; the constructor is protected.
        super(FlipMode.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.TileFlipValuesEnumHelper.GetName(TileFlipValues)")
    public String getName(Integer value)
    {
        // A null value throws NullPointerException on unboxing; codes other than 0 to 3 reach
        // default and throw InvalidOperationException2.
        switch (value)
        {
            case 0:
                return "none";
            case 1:
                return "x";
            case 2:
                return "y";
            case 3:
                return "xy";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.TileFlipValuesEnumHelper.TryGetValue(string,TileFlipValues)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "xy", fourth in the table, reaches case 3 and stores 3 in result[0]; every
        // other index throws, so the method only ever returns true.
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
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
