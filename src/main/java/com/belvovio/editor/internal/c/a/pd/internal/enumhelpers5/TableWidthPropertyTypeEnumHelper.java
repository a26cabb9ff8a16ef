/*
 * Maps table width kind codes 0 to 4 for TableWidth.TableWidthType to and from the tokens "nil",
 * "auto", "pct", "dxa" and "null value". getName switches on the code. tryGetValue switches on the
 * index NAMES.indexOf returns for a token. Both stay consistent only while NAMES lists the tokens
 * in code order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TableWidth;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtableWidthPropertyTypeEnumHelper")
public class TableWidthPropertyTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Entry n names code n; "nil" is code 0, not the "null value" entry at code 4. Inserting a
     * token shifts every later code, so both switches must change with it.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "nil",
        "auto",
        "pct",
        "dxa",
        "null value"
    );

    protected TableWidthPropertyTypeEnumHelper() {
        super(TableWidth.TableWidthType.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtableWidthPropertyTypeEnumHelper.GetName(WwSpace.WtableWidthPropertyType)")
    public String getName(Integer value) {
        // Codes other than 0 to 4 throw InvalidOperationException2; a null Integer fails on
        // unboxing first. For example, 2 returns "pct".
        switch (value) {
            case 0: return "nil";
            case 1: return "auto";
            case 2: return "pct";
            case 3: return "dxa";
            case 4: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtableWidthPropertyTypeEnumHelper.TryGetValue(string,WwSpace.WtableWidthPropertyType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // value must be non-null with at least one slot for value[0]. A matched index returns true
        // and any other index throws. Example: if indexOf gives 3 for "dxa", value[0] becomes 3
        // and getName(3) returns "dxa".
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            case 2: value[0] = 2; return true;
            case 3: value[0] = 3; return true;
            case 4: value[0] = 4; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
