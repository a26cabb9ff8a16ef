/*
 * Maps nine rectangle alignment codes to short position names and back, for the enum class handed
 * to EnumHelperBase. The names run across three rows of three, top to bottom and left to right, so
 * each code equals row times three plus column. getName switches on the code. tryGetValue looks
 * the text up in the static names table and switches on the index it gets back, writing the code
 * into the caller's array. All three listings must keep the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.AlignmentType;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.RectangleAlignmentValuesEnumHelper")
public class RectangleAlignmentValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Listed as a 3x3 grid read row by row: "tl" is row 0 column 0, "ctr" is row 1 column 1, "br"
     * is row 2 column 2; tryGetValue's cases follow these positions.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br");

    protected RectangleAlignmentValuesEnumHelper() {
        // Gives the base helper the enum class; the constructor is protected, so instances come
        // only from subclasses or this package.
        super(AlignmentType.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.RectangleAlignmentValuesEnumHelper.GetName(RectangleAlignmentValues)")
    public String getName(Integer value)
    {
        // For example code 5 is row 1, column 2, that is "r"; a null value throws
        // NullPointerException on unboxing, and any code outside 0 to 8 reaches default and
        // throws.
        switch (value)
        {
            case 0:
                return "tl";
            case 1:
                return "t";
            case 2:
                return "tr";
            case 3:
                return "l";
            case 4:
                return "ctr";
            case 5:
                return "r";
            case 6:
                return "bl";
            case 7:
                return "b";
            case 8:
                return "br";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.RectangleAlignmentValuesEnumHelper.TryGetValue(string,RectangleAlignmentValues)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "bl", seventh in the table, hits case 6 and stores 6 in result[0]; any index
        // outside 0 to 8 throws InvalidOperationException2, so a normal return is always true.
        switch (names.getValue(name))
        {
            case 0:
                // result needs at least one slot; only index 0 is written.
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
            case 7:
                result[0]=7;
                return true;
            case 8:
                result[0]=8;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
