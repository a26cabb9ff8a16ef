/*
 * Maps six text direction codes to their names and back, for the enum class handed to
 * EnumHelperBase. getName switches on the code to pick a string. tryGetValue resolves the text
 * through the static names table and switches on the index it gets back, writing the code into
 * result[0]. Code 5 maps to the literal text "null value", which is an ordinary string and not a
 * Java null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TextFlow;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtextDirectionValueEnumHelper")
public class TextDirectionValueEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Shared by all instances; the last entry is the plain string "null value", and tryGetValue's
     * cases follow this listing order.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("lrTb", "tbRl", "btLr", "lrTbV", "tbRlV", "null value");

    protected TextDirectionValueEnumHelper() {
        // Passes the nested enum class to the base helper; the constructor is protected, so
        // instances come from subclasses or this package.
        super(TextFlow.TextDirectionValue.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.WtextDirectionValueEnumHelper.GetName(WtextFlow.WtextDirectionValue)")
    public String getName(Integer value)
    {
        // Unboxing a null value throws NullPointerException; codes 0 to 5 each return a fixed
        // string, and any other code reaches default and throws.
        switch (value)
        {
            case 0:
                return "lrTb";
            case 1:
                return "tbRl";
            case 2:
                return "btLr";
            case 3:
                return "lrTbV";
            case 4:
                return "tbRlV";
            case 5:
                // Returns the seven-character text "null value", so callers get a real string here
                // and never Java null.
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.WtextDirectionValueEnumHelper.TryGetValue(string,WtextFlow.WtextDirectionValue)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "lrTbV", fourth in the table, reaches case 3 and stores 3; any index outside
        // 0 to 5 throws InvalidOperationException2, so a normal return is always true.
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
