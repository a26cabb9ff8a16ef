package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents table borders.
 */
@ApiType
@DocReference(id = "T:Aspose.Html.Rendering.Doc.ML.WtblBorders")
public class TableBorders implements XmlNode {
    /**
     * The six borders stay null until setBorder assigns them. getElements lists them whether they
     * are set or not.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.WtblBorders._bottom")
    private Border2 bottom;
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.WtblBorders._insideH")
    private Border2 insideH;
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.WtblBorders._insideV")
    private Border2 insideV;
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.WtblBorders._left")
    private Border2 left;
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.WtblBorders._right")
    private Border2 right;
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.WtblBorders._top")
    private Border2 top;

    /**
     * Gets the xml attribute list for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtblBorders.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the list of xml child elements for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtblBorders.GetElements()")
    public final XmlWordElement[] getElements() {
        // All six sides are always listed, in the order top, left, bottom, right, insideH,
        // insideV.
        List<XmlWordElement> list = new List<XmlWordElement>();
        list.addItem(new XmlWordElement("top", top));
        list.addItem(new XmlWordElement("left", left));
        list.addItem(new XmlWordElement("bottom", bottom));
        list.addItem(new XmlWordElement("right", right));
        list.addItem(new XmlWordElement("insideH", insideH));
        list.addItem(new XmlWordElement("insideV", insideV));
        return list.toArray(new XmlWordElement[0]);
    }

    /**
     * Side indexes 0 to 5 follow the same order as getElements. Any other index changes nothing
     * and raises no error.
     */
    @ApiField
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.WtblBorders.SetBorder(int,WborderProperty)")
    private void setBorder(int side, Border2 border) {
        switch (side) {
            case 0:
                top = border;
                break;
            case 1:
                left = border;
                break;
            case 2:
                bottom = border;
                break;
            case 3:
                right = border;
                break;
            case 4:
                insideH = border;
                break;
            case 5:
                insideV = border;
                break;
        }
    }
}
