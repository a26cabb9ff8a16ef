/*
 * Translates seven frame wrap codes to their names and back, for the enum class passed to
 * EnumHelperBase. getName switches on the code to choose a string. tryGetValue resolves the text
 * through the static names table and switches on the returned index, storing the code in
 * result[0]. Code 5 is the name "none" and code 6 is the literal string "null value". Each code is
 * its position in the table, so all three listings must keep one order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FramePr;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WwrapValueEnumHelper")
public class WrapValueEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Shared by all instances; "not-beside" includes its hyphen, and tryGetValue's cases 0 to 6
     * follow this listing order.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("auto", "not-beside", "around", "tight", "through", "none", "null value");

    protected WrapValueEnumHelper() {
        // Registers the nested enum class with the base helper; the protected constructor keeps
        // creation to subclasses and this package.
        super(FramePr.WrapValue.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.WwrapValueEnumHelper.GetName(WframePr.WwrapValue)")
    public String getName(Integer value)
    {
        // Unboxing makes a null value throw NullPointerException; any code outside 0 to 6 reaches
        // default and throws InvalidOperationException2.
        switch (value)
        {
            case 0:
                return "auto";
            case 1:
                return "not-beside";
            case 2:
                return "around";
            case 3:
                return "tight";
            case 4:
                return "through";
            case 5:
                return "none";
            case 6:
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.WwrapValueEnumHelper.TryGetValue(string,WframePr.WwrapValue)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "tight", fourth in the table, hits case 3 and stores 3; every index other
        // than 0 to 6 throws, so a normal return is always true with result[0] set.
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
            case 6:
                result[0]=6;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
