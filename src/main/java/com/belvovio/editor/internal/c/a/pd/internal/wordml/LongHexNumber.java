/*
 * Wraps a single number that is written out only as a hexadecimal string in one val attribute,
 * with no child elements. getAttributes goes through getValueAsString, so the ValueHolder text
 * view and the XML attribute always share the same formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType")
public class LongHexNumber implements ValueHolder, XmlNode {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType._val")
    private long val;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType.Val")
    public final long getVal() {
        return val;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType.Val")
    public final void setVal(long value) {
        val = value;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType.#ctor()")
    public LongHexNumber() {
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType.#ctor(uint)")
    public LongHexNumber(long value) {
        val = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The attribute value is the formatted string rather than the raw long.
        return new XmlWordAttribute[]{new XmlWordAttribute("val", getValueAsString())};
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlongHexNumberType.GetValueAsString()")
    public final String getValueAsString() {
        // The x8 specifier asks for lowercase hex padded with zeros to eight digits; for example
        // 255 gives 000000ff and 0xABCDEF gives 00abcdef.
        return Strings.format("{0:x8}", new Object[]{val});
    }

}
