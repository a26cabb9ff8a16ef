/*
 * Groups six paragraph border definitions and serializes them as child elements named top, left,
 * bottom, right, between and bar. The wrapper has no attributes of its own. getElements wraps each
 * field in an XmlWordElement in a fixed order, so the output reflects whatever values the fields
 * hold at that moment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * The borders of a paragraph.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WpBdr")
public class ParagraphBorders implements XmlNode {
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpBdr._bar")
    private Border2 bar;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpBdr._between")
    private Border2 between;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpBdr._bottom")
    private Border2 bottom;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpBdr._left")
    private Border2 left;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpBdr._right")
    private Border2 right;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WpBdr._top")
    private Border2 top;

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpBdr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // A new empty array on each call, because the border wrapper carries no attributes.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WpBdr.GetElements()")
    public final XmlWordElement[] getElements() {
        // All six are added whether or not they are set, so the array always has six entries.
        List2<XmlWordElement> elements = new List2<>();
        // This sequence, not the field declaration order, sets the child order in the output.
        elements.addItem(new XmlWordElement("top", top));
        elements.addItem(new XmlWordElement("left", left));
        elements.addItem(new XmlWordElement("bottom", bottom));
        elements.addItem(new XmlWordElement("right", right));
        elements.addItem(new XmlWordElement("between", between));
        elements.addItem(new XmlWordElement("bar", bar));
        return elements.toArray(new XmlWordElement[0]);
    }
}
