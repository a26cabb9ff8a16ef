package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 Table row properties. It has no attributes.
 <p>Elements</p>
 <p><b>divId</b>, <b>gridBefore</b>, <b>gridAfter</b>, <b>wBefore</b>, <b>wAfter</b>, <b>cantSplit</b>,
 <b>trHeight</b>, <b>tblHeader</b>, <b>tblCellSpacing</b>, <b>jc</b></p>
 */
@ApiType
@DocReference(
        value = "T:Aspose.Html.Rendering.Doc.ML.WtrPr")
public class TableRowPr implements XmlNode {
    /**
     <b>cantSplit</b> toggle.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._cantSplit")
    private OnOffValue cantSplit;
    /**
     <b>divId</b> element.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._divId")
    private DecimalNumberType divId;
    /**
     <b>gridAfter</b> element.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._gridAfter")
    private DecimalNumberType gridAfter;
    /**
     <b>gridBefore</b> element.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._gridBefore")
    private DecimalNumberType gridBefore;
    /**
     <b>jc</b> element (table row alignment).
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._jc")
    private JustificationAttribute justification;
    /**
     <b>tblCellSpacing</b> element.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._tblCellSpacing")
    private TableWidth tableCellSpacing;
    /**
     <b>tblHeader</b> toggle.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._tblHeader")
    private OnOffValue tableHeader;
    /**
     <b>trHeight</b> element.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._trHeight")
    private RowHeight rowHeight;
    /**
     <b>wAfter</b> element.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._wAfter")
    private TableWidth widthAfter;
    /**
     <b>wBefore</b> element.
     */
    @ApiField
    @DocReference(
            value = "F:Aspose.Html.Rendering.Doc.ML.WtrPr._wBefore")
    private TableWidth widthBefore;

    /**
     Gets the <b>tblHeader</b> toggle.

     @return the <b>tblHeader</b> toggle
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtrPr.TblHeader")
    public final OnOffValue getTableHeader( ) {
        // Returns the held reference itself; null means tblHeader is unset.
        return tableHeader;
    }

    /**
     Sets the <b>tblHeader</b> toggle.

     @param value the <b>tblHeader</b> toggle
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtrPr.TblHeader")
    public final void setTableHeader( OnOffValue value ) {
        // Stores the reference as given. With null, the tblHeader entry from getElements still
        // exists but holds null.
        tableHeader = value;
    }

    /**
     Gets the row height.

     @return the row height
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtrPr.TrHeight")
    public final RowHeight getRowHeight( ) {
        return rowHeight;
    }

    /**
     Sets the row height.

     @param value the row height
     */
    @ApiOverride
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Rendering.Doc.ML.WtrPr.TrHeight")
    public final void setRowHeight( RowHeight value ) {
        // Stores the reference as given. With null, the trHeight entry from getElements still
        // exists but holds null.
        rowHeight = value;
    }

    /**
     Returns the attributes of this node.

     @return an empty array
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtrPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes( ) {
        // trPr carries no attributes; a new empty array is returned on every call.
        return new XmlWordAttribute[] { };
    }

    /**
     Returns the child elements of this node; unset ones hold null.

     @return the child elements
     */
    @Override
    @ApiMember
    @DocReference(
            value = "M:Aspose.Html.Rendering.Doc.ML.WtrPr.GetElements()")
    public final XmlWordElement[] getElements( ) {
        List2<XmlWordElement> elements = new List2<XmlWordElement>();

        // All ten children are added on every call, null ones included, so the result always has
        // ten entries. The order follows the class comment list: divId, gridBefore, gridAfter,
        // wBefore, wAfter, cantSplit, trHeight, tblHeader, tblCellSpacing, jc. The fields are
        // declared in a different order; only these calls set the output order.
        elements.addItem(new XmlWordElement("divId", divId));
        elements.addItem(new XmlWordElement("gridBefore", gridBefore));
        elements.addItem(new XmlWordElement("gridAfter", gridAfter));
        elements.addItem(new XmlWordElement("wBefore", widthBefore));
        elements.addItem(new XmlWordElement("wAfter", widthAfter));
        elements.addItem(new XmlWordElement("cantSplit", cantSplit));
        elements.addItem(new XmlWordElement("trHeight", rowHeight));
        elements.addItem(new XmlWordElement("tblHeader", tableHeader));
        elements.addItem(new XmlWordElement("tblCellSpacing", tableCellSpacing));
        elements.addItem(new XmlWordElement("jc", justification));

        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }
}
