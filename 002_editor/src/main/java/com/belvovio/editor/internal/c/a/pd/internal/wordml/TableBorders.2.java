package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Represents the properties of the borders of a table cell.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WtcBorders")
public class TableBorders
        implements XmlNode {
    /**
     * Each border starts as null until it is assigned.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._bottom")
    private Border2 bottom;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._insideH")
    private Border2 insideH;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._insideV")
    private Border2 insideV;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._left")
    private Border2 left;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._right")
    private Border2 right;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._tl2br")
    private Border2 tl2br;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._top")
    private Border2 top;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtcBorders._tr2bl")
    private Border2 tr2bl;

    /**
     * Gets the border for the cell's bottom edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Bottom")
    public final Border2 getBottom() {
        // Returns null when no bottom border has been set.
        return this.bottom;
    }

    /**
     * Sets the border for the cell's bottom edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Bottom")
    public final void setBottom(Border2 value) {
        // Stores the given reference itself, so one Border2 passed to several setters is shared by
        // those edges, and changing it changes them all.
        this.bottom = value;
    }

    /**
     * Gets the border for the cell's left edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Left")
    public final Border2 getLeft() {
        return this.left;
    }

    /**
     * Sets the border for the cell's left edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Left")
    public final void setLeft(Border2 value) {
        // Passing null clears the left border; no check is made on the value.
        this.left = value;
    }

    /**
     * Gets the border for the cell's right edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Right")
    public final Border2 getRight() {
        return this.right;
    }

    /**
     * Sets the border for the cell's right edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Right")
    public final void setRight(Border2 value) {
        this.right = value;
    }

    /**
     * Gets the border for the cell's top-left to bottom-right diagonal.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Tl2Br")
    public final Border2 getTl2Br() {
        // tl2br runs from the top-left to the bottom-right corner of the cell; tr2bl is the
        // opposite diagonal.
        return this.tl2br;
    }

    /**
     * Sets the border for the cell's top-left to bottom-right diagonal.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Tl2Br")
    public final void setTl2Br(Border2 value) {
        this.tl2br = value;
    }

    /**
     * Gets the border for the cell's top edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Top")
    public final Border2 getTop() {
        return this.top;
    }

    /**
     * Sets the border for the cell's top edge of the text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Top")
    public final void setTop(Border2 value) {
        this.top = value;
    }

    /**
     * Gets the border for the cell's top-right to bottom-left diagonal.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Tr2Bl")
    public final Border2 getTr2Bl() {
        return this.tr2bl;
    }

    /**
     * Sets the border for the cell's top-right to bottom-left diagonal.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtcBorders.Tr2Bl")
    public final void setTr2Bl(Border2 value) {
        this.tr2bl = value;
    }

    /**
     * Gets the attributes of the node.
     *
     * @return The array of attributes, or an empty array if there are no attributes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtcBorders.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Borders are written only as child elements, so this node has no attributes.
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the child nodes.
     *
     * @return The array of child nodes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtcBorders.GetElements()")
    public final XmlWordElement[] getElements() {
        // Keep this order. It follows the tcBorders child sequence of WordprocessingML, with left
        // and right in the positions of the start and end edges. All eight entries are added even
        // when a border is unset.
        List2 elements = new List2();
        elements.addItem(new XmlWordElement("top", this.top));
        elements.addItem(new XmlWordElement("left", this.left));
        elements.addItem(new XmlWordElement("bottom", this.bottom));
        elements.addItem(new XmlWordElement("right", this.right));
        // The inside borders sit between the four outer edges and the two diagonals in that
        // sequence.
        elements.addItem(new XmlWordElement("insideH", this.insideH));
        elements.addItem(new XmlWordElement("insideV", this.insideV));
        elements.addItem(new XmlWordElement("tl2br", this.tl2br));
        elements.addItem(new XmlWordElement("tr2bl", this.tr2bl));
        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }
}
