/*
 * Converts the section mark codes 0 to 5 of SectionProperties.SectionMarkValue to text names and
 * back again. getName turns a code into a name. tryGetValue finds a name's position in the shared
 * NAMES table and stores that position as the code. Both directions list the names in the same
 * order, so 3 gives "evenPage" and "evenPage" gives 3 again. Input that matches no case, in either
 * direction, ends in an InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.SectionProperties;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WsectionMarkValueEnumHelper")
public class SectionMarkEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Order matters: tryGetValue treats each name's position here as its code, so inserting or
     * moving a name shifts the code of every name after it.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "nextPage",
        "nextColumn",
        "continuous",
        "evenPage",
        "oddPage",
        "null value");

    protected SectionMarkEnumHelper() {
        super(SectionProperties.SectionMarkValue.class);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WsectionMarkValueEnumHelper.GetName(WsectPr.WsectionMarkValue)")
    public String getName(Integer value) {
        // Switching on the boxed Integer unboxes it, so a null value throws NullPointerException
        // before any case is tried.
        switch (value) {
            case 0:
                return "nextPage";
            case 1:
                return "nextColumn";
            case 2:
                return "continuous";
            case 3:
                return "evenPage";
            case 4:
                return "oddPage";
            case 5:
                return "null value";
        }

        // Reached for any code outside 0 to 5, for example 6 or -1.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WsectionMarkValueEnumHelper.TryGetValue(string,WsectPr.WsectionMarkValue)")
    public boolean tryGetValue(String name, Integer[] out) {
        // Never returns false. A matched name writes its code to out[0], which must have at least
        // one slot, and any other index reaches the throw.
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
            case 4:
                out[0] = 4;
                return true;
            case 5:
                out[0] = 5;
                return true;
        }

        throw new InvalidOperationException2("token");
    }
}
