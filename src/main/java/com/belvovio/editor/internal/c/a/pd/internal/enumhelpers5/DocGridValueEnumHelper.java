/*
 * Converts between the Integer codes 0 to 4 used for the document grid type in WordDocGrid and
 * their text names. getName maps a code to a name, and tryGetValue maps a name back through NAMES.
 * Both use the same order, so for example 2 gives "linesAndChars" and "linesAndChars" gives 2. The
 * code 4 stands for "null value".
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.WordDocGrid;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WdocGridValueEnumHelper")
public class DocGridValueEnumHelper extends EnumHelperBase<Integer> {
    /**
     * The list order matches the codes in both switches: "default" is 0 and "null value" is 4.
     * Inserting a name in the middle would shift every later code, so both methods must change
     * with it.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
            "default",
            "lines",
            "linesAndChars",
            "snapToChar",
            "null value"
    );

    /**
     * Gives the base the document grid type class this helper serves.
     */
    protected DocGridValueEnumHelper() {
        super(WordDocGrid.DocGridType.class);
    }

    /**
     Returns name of enumeration value.

     @param value enumeration value.
     @return name of enumeration value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WdocGridValueEnumHelper.GetName(WdocGrid.WdocGridValue)")
    public String getName(Integer value) {
        // A null value throws a NullPointerException on unboxing. A code such as 5 falls to the
        // default and throws InvalidOperationException2.
        switch (value) {
            case 0:
                return "default";
            case 1:
                return "lines";
            case 2:
                return "linesAndChars";
            case 3:
                return "snapToChar";
            case 4:
                return "null value";
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     Returns enumeration value.

     @param token enumeration name.
     @param value receives the enumeration value.
     @return true; unknown names throw.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WdocGridValueEnumHelper.TryGetValue(string,WdocGrid.WdocGridValue)")
    public boolean tryGetValue(String token, Integer[] value) {
        // Stores the matched code in value[0] of the caller's one-element array and leaves it
        // untouched when nothing matches.
        switch (NAMES.getValue(token)) {
            case 0:
                value[0] = 0;
                return true;
            case 1:
                value[0] = 1;
                return true;
            case 2:
                value[0] = 2;
                return true;
            case 3:
                value[0] = 3;
                return true;
            case 4:
                value[0] = 4;
                return true;
        }
        // Every unmatched lookup result lands here, so this method returns true or throws.
        throw new InvalidOperationException2("token");
    }
}
