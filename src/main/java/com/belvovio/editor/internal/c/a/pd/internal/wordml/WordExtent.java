/*
 * Describes a size as two LongValue parts, cx and cy, and writes them as attributes in the
 * wordprocessingDrawing namespace, with no children. Only the text of each LongValue is used, so
 * their own val attributes never appear in the output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWPextent")
public class WordExtent implements XmlNode
{
    /**
     * Both fields start null because there is no constructor. getAttributes calls getValueAsString
     * on each one, so cx and cy must both be set before it runs, or it throws
     * NullPointerException.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPextent._cx")
    private LongValue cx;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPextent._cy")
    private LongValue cy;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPextent.Cx")
    public final LongValue getCx()
    {
        return this.cx;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPextent.Cx")
    public final void setCx(LongValue value)
    {
        this.cx = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPextent.Cy")
    public final LongValue getCy()
    {
        return this.cy;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPextent.Cy")
    public final void setCy(LongValue value)
    {
        this.cy = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPextent.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // The attributes are added cx first, then cy, each with an empty prefix and the
        // wordprocessingDrawing namespace.
        GenericList attributes = new GenericList<>();
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "cx", this.cx.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "cy", this.cy.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        return (XmlWordAttribute[]) attributes.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPextent.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // An extent carries only attributes, so it has no child elements.
        return new XmlWordElement[0];
    }
}
