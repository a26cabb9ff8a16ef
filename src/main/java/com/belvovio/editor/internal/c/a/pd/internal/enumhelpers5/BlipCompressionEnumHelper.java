/*
 * Converts between the integer codes 0 to 4 and five compression names, in both directions, for
 * the enum class handed to EnumHelperBase. getName turns a code into its name with a switch.
 * tryGetValue goes the other way: it looks the name up in the shared static names table and
 * switches on the index it gets back. Both switches follow the table's order, so code 2 is "print"
 * in getName and "print" is the third table entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Blip;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.BlipCompressionEnumHelper")
public class BlipCompressionEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Static and shared by every instance; tryGetValue's cases follow this listing order, so
     * reordering entries here must be mirrored there and in getName.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("email", "screen", "print", "hqprint", "none");

    protected BlipCompressionEnumHelper() {
        // Hands the enum class to the base helper; the constructor is protected, so only
        // subclasses or code in this package can create instances.
        super(Blip.BlipCompressionEnum.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.BlipCompressionEnumHelper.GetName(SAblip.BlipCompressionEnum)")
    public String getName(Integer value)
    {
        // value is unboxed for the switch, so a null Integer throws NullPointerException before
        // any case runs; any code outside 0 to 4 reaches default and throws
        // InvalidOperationException2.
        switch (value)
        {
            case 0:
                return "email";
            case 1:
                return "screen";
            case 2:
                return "print";
            case 3:
                return "hqprint";
            case 4:
                return "none";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.BlipCompressionEnumHelper.TryGetValue(string,SAblip.BlipCompressionEnum)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "hqprint", fourth in the table, reaches case 3 and stores 3; any other index
        // throws, so a normal return is always true and always means result[0] was written.
        switch (names.getValue(name))
        {
            case 0:
                // result must hold at least one slot, because only index 0 is written.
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
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
