/*
 * Wraps one anchor as the single wp:anchor child in the wordprocessingDrawing namespace, with no
 * attributes of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWdrawing")
public class WordDrawing implements XmlNode
{
    /**
     * Starts null because no constructor sets it; only setAnchor gives it a value.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWdrawing._anchor")
    private Anchor anchor;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWdrawing.Anchor")
    public final Anchor getAnchor()
    {
        return this.anchor;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWdrawing.Anchor")
    public final void setAnchor(Anchor value)
    {
        this.anchor = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWdrawing.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWdrawing.GetElements()")
    public final XmlWordElement[] getElements() {
        // Always returns a one-element array and passes the anchor with no null check, so output
        // built before setAnchor hands a null anchor to XmlWordElement.
        return new XmlWordElement[] { new XmlWordElement("wp", "anchor", this.anchor, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") };
    }
}
