/*
 * Converts the two table overlap codes for TableProperties2.TableOverlapType: 0 is "never" and 1
 * is "null value". getName and tryGetValue are inverse switches, the second keyed on the index
 * NAMES.indexOf reports, so NAMES must keep "never" first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.TableProperties2;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WtableOverlapTypeEnumHelper")
public class TableOverlapTypeEnumHelper extends EnumHelperBase<Integer> {
    /**
     * Only two entries, so only indexes 0 and 1 parse; every other token ends in the throwing
     * default of tryGetValue.
     */
    private static final StringSwitchMap NAMES = new StringSwitchMap(
        "never",
        "null value"
    );

    protected TableOverlapTypeEnumHelper() {
        super(TableProperties2.TableOverlapType.class);
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtableOverlapTypeEnumHelper.GetName(WtblPr.WtableOverlapType)")
    public String getName(Integer value) {
        // Codes other than 0 and 1 throw InvalidOperationException2, and a null Integer throws on
        // unboxing.
        switch (value) {
            case 0: return "never";
            case 1: return "null value";
            default: throw new InvalidOperationException2("value");
        }
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WtableOverlapTypeEnumHelper.TryGetValue(string,WtblPr.WtableOverlapType)")
    public boolean tryGetValue(String token, Integer[] value) {
        // Writes into value[0], which must exist. Example: index 0 for "never" stores 0 and
        // returns true, and getName(0) yields "never" again.
        switch (NAMES.indexOf(token)) {
            case 0: value[0] = 0; return true;
            case 1: value[0] = 1; return true;
            default: throw new InvalidOperationException2("token");
        }
    }
}
