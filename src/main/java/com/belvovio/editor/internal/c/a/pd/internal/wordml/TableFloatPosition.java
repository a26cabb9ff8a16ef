/*
 * Describes where a floating table is placed: distances kept from surrounding text, anchors, an
 * alignment and signed offsets. All of these are emitted as attributes of a node with no child
 * elements. getAttributes builds ten attributes in a fixed order. It passes twips values through
 * unchanged and converts each int code to text with enumToString and the matching type. Only the
 * field initializers in this class assign values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.WtblpPr")
public class TableFloatPosition implements XmlNode {

    /**
     * The four FromText distances are emitted unchanged and may be null.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._bottomFromText")
    private TwipsValue bottomFromText;

    /**
     * Starts at 3 and is converted through AnchorValue when emitted, as vertAnchor is.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._horzAnchor")
    private int horzAnchor = 3;

    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._leftFromText")
    private TwipsValue leftFromText;

    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._rightFromText")
    private TwipsValue rightFromText;

    /**
     * Signed offsets emitted unchanged. In the output, tblpX follows xAlignType and tblpY follows
     * tblpYSpec.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._tblpX")
    private SignedTwipsMeasure tblpX;

    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._tblpY")
    private SignedTwipsMeasure tblpY;

    /**
     * Starts at 6 and is rendered through AlignType2, while xAlignType uses AlignType.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._tblpYSpec")
    private int tblpYSpec = 6;

    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._topFromText")
    private TwipsValue topFromText;

    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._vertAnchor")
    private int vertAnchor = 3;

    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtblpPr._xAlignType")
    private int xAlignType = 5;

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WtblpPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Output order is the four FromText distances, then vertAnchor, horzAnchor, xAlignType,
        // tblpX, tblpYSpec and tblpY. Each entry is added whether or not its value is set.
        List2<XmlWordAttribute> list2 = new List2<>();
        list2.addItem(new XmlWordAttribute("leftFromText", this.leftFromText));
        list2.addItem(new XmlWordAttribute("rightFromText", this.rightFromText));
        list2.addItem(new XmlWordAttribute("topFromText", this.topFromText));
        list2.addItem(new XmlWordAttribute("bottomFromText", this.bottomFromText));
        list2.addItem(new XmlWordAttribute("vertAnchor ", XmlWordAttribute.enumToString(AnchorValue.class, this.vertAnchor)));
        list2.addItem(new XmlWordAttribute("horzAnchor", XmlWordAttribute.enumToString(AnchorValue.class, this.horzAnchor)));
        list2.addItem(new XmlWordAttribute("xAlignType ", XmlWordAttribute.enumToString(AlignType.class, this.xAlignType)));
        list2.addItem(new XmlWordAttribute("tblpX", this.tblpX));
        list2.addItem(new XmlWordAttribute("tblpYSpec ", XmlWordAttribute.enumToString(AlignType2.class, this.tblpYSpec)));
        list2.addItem(new XmlWordAttribute("tblpY", this.tblpY));
        return (XmlWordAttribute[]) list2.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WtblpPr.GetElements()")
    public final XmlWordElement[] getElements() {
        // A float position has no child elements, so this always returns an empty array.
        return new XmlWordElement[0];
    }
}
