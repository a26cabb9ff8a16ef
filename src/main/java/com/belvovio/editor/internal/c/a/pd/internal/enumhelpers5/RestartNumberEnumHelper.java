/*
 * Converts the NoteProperties.RestartNumberValue codes 0 to 3 to the names "continuous",
 * "eachSect", "eachPage" and "null value", and tryGetValue maps those names back through their
 * position in NAMES. A round trip such as 1 to "eachSect" and back to 1 returns the starting code.
 * Input with no matching case throws InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.NoteProperties;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WrestartNumberValueEnumHelper")
public class RestartNumberEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Positions here double as codes. The string "continuous" also appears in the section mark
     * helper, but there it has code 2, so the two tables can't be swapped.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "continuous",
        "eachSect",
        "eachPage",
        "null value");

    protected RestartNumberEnumHelper() {
        super(NoteProperties.RestartNumberValue.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WrestartNumberValueEnumHelper.GetName(WnotePr.WrestartNumberValue)")
    public String getName(Integer value) {
        // Unboxing a null value throws NullPointerException, and only 0 to 3 return a name.
        switch (value) {
            case 0:
                return "continuous";
            case 1:
                return "eachSect";
            case 2:
                return "eachPage";
            case 3:
                return "null value";
        }

        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WrestartNumberValueEnumHelper.TryGetValue(string,WnotePr.WrestartNumberValue)")
    public boolean tryGetValue(String name, Integer[] out) {
        // On a match, the code is stored in out[0] before the method returns true, so the array
        // must not be empty.
        switch (NAMES.getIndex(name)) {
            case 0:
                out[0] = 0;
                return true;
            case 1:
                out[0] = 1;
                return true;
            case 2:
                out[0] = 2;
                return true;
            case 3:
                out[0] = 3;
                return true;
        }

        throw new InvalidOperationException2("token");
    }
}
