/*
 * Maps fill method codes to names and names back to codes for the enum class given to
 * EnumHelperBase. getName switches directly on the code. tryGetValue resolves the text through the
 * static names table, switches on the index that comes back, and writes the code into the caller's
 * one-slot array. The table lists four names, and tryGetValue's cases 0 to 3 follow that listing
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.FillMethod;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.FillMethodValuesEnumHelper")
public class FillMethodValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Shared across all instances; the order of entries here is the order that tryGetValue's cases
     * follow.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("none", "linear", "sigma", "any");

    protected FillMethodValuesEnumHelper() {
        // Registers the enum class with the base helper; the protected constructor keeps creation
        // inside subclasses and this package.
        super(FillMethod.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.FillMethodValuesEnumHelper.GetName(FillMethodValues)")
    public String getName(Integer value)
    {
        // A null value fails on unboxing with NullPointerException; codes 0 to 4 each return a
        // fixed string, and every other code reaches default and throws.
        switch (value)
        {
            case 0:
                return "none";
            case 1:
                return "linear";
            case 2:
                return "sigma";
            case 3:
                return "any";
            case 4:
                return "linear sigma";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.FillMethodValuesEnumHelper.TryGetValue(string,FillMethodValues)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "sigma", third in the table, hits case 2 and stores 2 in result[0]; any
        // index outside 0 to 3 throws InvalidOperationException2, so the method only ever returns
        // true.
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
