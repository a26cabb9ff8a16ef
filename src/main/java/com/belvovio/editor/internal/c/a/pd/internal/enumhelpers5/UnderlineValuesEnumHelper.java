/*
 * Maps nineteen underline style codes to their names and names back to codes, for the enum class
 * handed to EnumHelperBase. getName switches on the code and returns one fixed string per case.
 * tryGetValue sends the text through the static names table, switches on the index that comes
 * back, and stores the same number as the code in result[0]. The table, getName and tryGetValue
 * must list the styles in one shared order, because each code is simply its position in that
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Underline;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WunderlineValuesEnumHelper")
public class UnderlineValuesEnumHelper extends EnumHelperBase<Integer> {

    /**
     * Nineteen entries at positions 0 to 18; "none" is position 17 and the plain string "null
     * value" is position 18. Adding a style means adding a case at the matching position in both
     * getName and tryGetValue.
     */
    private static final StringSwitchMap names =
        new StringSwitchMap("single", "words", "double", "thick", "dotted", "dottedHeavy", "dash",
             "dashedHeavy", "dashLong", "dashLongHeavy", "dotDash", "dashDotHeavy",
              "dotDotDash", "dashDotDotHeavy", "wave", "wavyHeavy", "wavyDouble", "none",
               "null value");

    protected UnderlineValuesEnumHelper() {
        // Passes the nested enum class to the base helper; the constructor is protected, so
        // instances come only from subclasses or this package.
        super(Underline.UnderlineValues.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.WunderlineValuesEnumHelper.GetName(Wu.WunderlineValues)")
    public String getName(Integer value)
    {
        // value is unboxed, so null throws NullPointerException before any case; every code from 0
        // to 18 has a case, and the rest reach default.
        switch (value)
        {
            case 0:
                return "single";
            case 1:
                return "words";
            case 2:
                return "double";
            case 3:
                return "thick";
            case 4:
                return "dotted";
            case 5:
                return "dottedHeavy";
            case 6:
                return "dash";
            case 7:
                return "dashedHeavy";
            case 8:
                return "dashLong";
            case 9:
                return "dashLongHeavy";
            case 10:
                return "dotDash";
            case 11:
                return "dashDotHeavy";
            case 12:
                return "dotDotDash";
            case 13:
                return "dashDotDotHeavy";
            case 14:
                return "wave";
            case 15:
                return "wavyHeavy";
            case 16:
                return "wavyDouble";
            // Code 17 is the style name "none"; it is distinct from code 18, whose name is the
            // text "null value".
            case 17:
                return "none";
            case 18:
                // Returns the ten-character text "null value", not a Java null, so callers always
                // get a real string from this method.
                return "null value";
            default:
                // Reached for negative codes and codes of 19 or more; it throws
                // InvalidOperationException2 carrying the text "value".
                throw new InvalidOperationException2("value");
        }

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value ="M:Aspose.Html.Rendering.Doc.EnumHelpers.WunderlineValuesEnumHelper.TryGetValue(string,Wu.WunderlineValues)")
    public boolean tryGetValue(String name, Integer[] result)
    {
        // For example "dashLong", ninth in the table, reaches case 8 and stores 8; "wavyDouble",
        // seventeenth, stores 16. Each case stores its own case number, so the code equals the
        // table position.
        switch (names.getValue(name))
        {
            case 0:
                // result must hold at least one slot; only index 0 is written, and a shorter array
                // throws ArrayIndexOutOfBoundsException.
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
            case 9:
                result[0]=9;
                return true;
            case 10:
                result[0]=10;
                return true;
            case 11:
                result[0]=11;
                return true;
            case 12:
                result[0]=12;
                return true;
            case 13:
                result[0]=13;
                return true;
            case 14:
                result[0]=14;
                return true;
            case 15:
                result[0]=15;
                return true;
            case 16:
                result[0]=16;
                return true;
            case 17:
                result[0]=17;
                return true;
            case 18:
                result[0]=18;
                return true;
            default:
                // Any index outside 0 to 18 lands here, so the method either returns true with
                // result[0] set or throws, and never returns false.
                throw new InvalidOperationException2("token");
        }
    }
}
