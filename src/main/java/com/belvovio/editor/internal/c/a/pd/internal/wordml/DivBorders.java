/*
 * Represents a div border node whose four sides are emitted as child elements and which has no
 * attributes of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Class represent div:border[s] element.  */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WdivBdr")
public class DivBorders implements XmlNode {
    /**
     * The four sides are not assigned anywhere in this class, so a fresh instance holds null for
     * each.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdivBdr._bottom")
    private Border2 bottom;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdivBdr._left")
    private Border2 left;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdivBdr._right")
    private Border2 right;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdivBdr._top")
    private Border2 top;

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdivBdr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Always empty; every side travels as a child element instead.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdivBdr.GetElements()")
    public final XmlWordElement[] getElements() {
        List<XmlWordElement> elements = new List<XmlWordElement>();
        // Sides are emitted in the order top, left, bottom, right, not in field order, and every
        // side gets an element even when it is null, so the returned array always has four
        // entries.
        elements.addItem(new XmlWordElement("top", top));
        elements.addItem(new XmlWordElement("left", left));
        elements.addItem(new XmlWordElement("bottom", bottom));
        elements.addItem(new XmlWordElement("right", right));
        return elements.toArray(new XmlWordElement[0]);
    }
}
