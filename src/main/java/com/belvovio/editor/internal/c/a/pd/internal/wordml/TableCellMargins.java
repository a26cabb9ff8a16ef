/*
 * Holds the four margins of a table cell, each a TableWidth, and emits them as child elements
 * named top, left, bottom and right, with no attributes. Each side is set and read on its own
 * through its accessor pair. getElements reads all four at call time and adds an entry for each
 * side. The class also reports an initialization flag through the Initializable contract.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.WtcMar")
public class TableCellMargins implements Initializable, XmlNode {
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtcMar._bottom")
    private TableWidth bottom;
    /**
     * Returned by isInitialized. It starts false, and none of the setters in this class change it.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtcMar._init")
    private boolean initialized;
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtcMar._left")
    private TableWidth left;
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtcMar._right")
    private TableWidth right;
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WtcMar._top")
    private TableWidth top;

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Bottom")
    public final TableWidth getBottom() {
        // Like the other three sides, the getter returns the stored reference, which stays null
        // until its setter is called.
        return this.bottom;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Bottom")
    public final void setBottom(TableWidth value) {
        this.bottom = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Left")
    public final TableWidth getLeft() {
        return this.left;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Left")
    public final void setLeft(TableWidth value) {
        this.left = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Right")
    public final TableWidth getRight() {
        return this.right;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Right")
    public final void setRight(TableWidth value) {
        this.right = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Top")
    public final TableWidth getTop() {
        return this.top;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WtcMar.Top")
    public final void setTop(TableWidth value) {
        this.top = value;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WtcMar.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Margins are carried only as child elements, so the attribute array is always empty.
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WtcMar.GetElements()")
    public final XmlWordElement[] getElements() {
        // The output order is fixed as top, left, bottom, right, which differs from the field
        // order. Every side is added even when null, so the result always has four entries.
        List2<XmlWordElement> list2 = new List2<>();
        list2.addItem(new XmlWordElement("top", this.top));
        list2.addItem(new XmlWordElement("left", this.left));
        list2.addItem(new XmlWordElement("bottom", this.bottom));
        list2.addItem(new XmlWordElement("right", this.right));
        return (XmlWordElement[]) list2.toArray(new XmlWordElement[0]);
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WtcMar.IsInitilized()")
    public final boolean isInitialized() {
        // Reports the stored flag, which is separate from whether any margin has been set.
        return this.initialized;
    }
}
