/*
 * Converts table-layout codes 0 to 2 to "autofit", "fixed" and "null value" and back. getName
 * switches on the code, while tryGetValue resolves text through the static names map and returns
 * the code through res[0]; whenever it returns, it returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TableProperties;

/**
 * 
 * Convert TableLayoutType to string.
 */
@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtableLayoutTypeTypeEnumHelper")
public class TableLayoutTypeEnumHelper extends EnumHelperBase<Integer> {
    protected TableLayoutTypeEnumHelper() {
        // Passes the TableProperties.TableLayoutType class to the base helper; it is protected, so
        // only subclasses or package code build it.
        super(TableProperties.TableLayoutType.class);
    }

    /**
     * Each name's position equals its code, matching getName; "fixed" at 1 round-trips to 1.
     */
    private final static StringSwitchMap names =
            new StringSwitchMap("autofit", "fixed", "null value");

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtableLayoutTypeTypeEnumHelper.GetName(WtblPrEx.WtableLayoutTypeType)")
    public String getName(Integer value) {
        // A null Integer throws NullPointerException on unboxing.
        switch (value) {
            case 0:
                return "autofit";
            case 1:
                return "fixed";
            case 2:
                return "null value";
        }

        // Covers any code outside 0 to 2.
        throw new InvalidOperationException2("value");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtableLayoutTypeTypeEnumHelper.TryGetValue(string,WtblPrEx.WtableLayoutTypeType)")
    public boolean tryGetValue(String value, Integer[] res) {
        Integer r;
        switch (names.getValue(value)) {
            case 0:
                r = 0;
                break;
            case 1:
                r = 1;
                break;
            case 2:
                r = 2;
                break;
            default:
                // Unmatched text throws rather than yielding false.
                throw new InvalidOperationException2("token");
        }

        // res must hold at least one element, and it is set only on a match.
        res[0] = r;
        return true;
    }
}
