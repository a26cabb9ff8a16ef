/*
 * Wraps one signed int and serializes it for the XML writer as a single child element named val
 * rather than as an attribute. The constructor requires the value up front, and setVal replaces
 * it. getElements and getValueAsString both format the current value with the same Int32Helper
 * conversion, so for a given state the two yield the same text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

@ApiType
@DocReference(name="T:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType")
public class SignedHpsMeasure implements ValueHolder, XmlNode
{
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType._val")
    private int val;

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType.Val")
    public final int getVal()
    {
        return this.val;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType.Val")
    public final void setVal(int value)
    {
        this.val = value;
    }

    @ApiType
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType.#ctor(int)")
    public SignedHpsMeasure(int value)
    {
        this.val = value;
    }

    @Override
    @ApiMember
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // No attributes are produced because the value lives only in the val child element built
        // below.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // A new one-element array is built on each call, so it reflects the latest setVal.
        return new XmlWordElement[] {
            new XmlWordElement("val", Int32Helper.toString(this.val))
        };
    }

    @Override
    @ApiMember
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WsignedHpsMeasureType.GetValueAsString()")
    public final String getValueAsString()
    {
        return Int32Helper.toString(this.val);
    }
}
