/*
 * Holds a single short and exposes it as lowercase hexadecimal text padded to four digits. That
 * text is returned by getValueAsString for ValueHolder use and is also the sole val child entry
 * for XML output, while the node has no attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType")
public class ShortHexNumber implements ValueHolder, XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType._val")
    private short val;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType.Val")
    public final short getVal() {
        return val;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType.Val")
    public final void setVal(short primitiveValue) {
        val = primitiveValue;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType.#ctor()")
    public ShortHexNumber() {
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType.#ctor(short)")
    public ShortHexNumber(short val1) {
        val = val1;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType.GetElements()")
    public final XmlWordElement[] getElements() {
        // Builds the entry from getValueAsString, so the child carries the formatted hex text
        // rather than the raw number.
        return new XmlWordElement[]
                {
                        new XmlWordElement("val", getValueAsString())
                };
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WshortHexNumberType.GetValueAsString()")
    public final String getValueAsString() {
        // Uses the .NET-style composite pattern {0:x4}, which asks for lowercase hex padded to at
        // least four digits; for example, 255 gives 00ff and 4660 gives 1234.
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.format("{0:x4}",
                new Object[]{Short.valueOf(val)});
    }
}
