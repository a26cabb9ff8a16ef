/*
 * Models one table row as a node that can be written out as a tree of named child elements. The
 * row keeps optional exception table properties, optional row properties and an ordered list of
 * cells, which callers fill through the accessors. A writer later calls getElements to get the
 * children. getElements always lists tblPrEx first, trPr second, then one tc element per cell in
 * list order, and it requires every cell to be a TableCell.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

/**
 * Represents a row of a table.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wtr")
public class TableRow
        implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wtr._tblPrEx")
    private TableProperties tblPrEx;
    /**
     * Starts as an empty list, so a new row yields only the two property elements until cells are
     * added.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wtr._tcs")
    private List2<XmlNode> tcs = new List2<>();
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wtr._trPr")
    private TableRowPr trPr;

    /**
     * Gets the TblPrEx.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtr.TblPrEx")
    public final TableProperties getTblPrEx() {
        return this.tblPrEx;
    }

    /**
     * Sets the TblPrEx.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtr.TblPrEx")
    public final void setTblPrEx(TableProperties value) {
        this.tblPrEx = value;
    }

    /**
     * Gets the cells of the row.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtr.Tcs")
    public final List2<XmlNode> getCells() {
        // Returns the live list rather than a copy, so cells added to it here appear in later
        // getElements output.
        return this.tcs;
    }

    /**
     * Sets the cells of the row.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtr.Tcs")
    public final void setCells(List2<XmlNode> value) {
        // A null list makes getElements throw NullPointerException when it asks for the iterator.
        this.tcs = value;
    }

    /**
     * Gets the row properties.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtr.TrPr")
    public final TableRowPr getTrPr() {
        return this.trPr;
    }

    /**
     * Sets the row properties.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtr.TrPr")
    public final void setTrPr(TableRowPr value) {
        this.trPr = value;
    }

    /**
     * Gets the attributes of the node.
     *
     * @return The array of attributes, or an empty array if there are no attributes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wtr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The row puts all its data in child elements and has no attributes.
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the child nodes.
     *
     * @return The array of child nodes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wtr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Example: a row with two cells gives four elements, tblPrEx, trPr, tc, tc, in that order.
        List2 elements = new List2();
        elements.addItem(new XmlWordElement("tblPrEx", this.tblPrEx));
        elements.addItem(new XmlWordElement("trPr", this.trPr));
        Iterator iterator = this.tcs.iterator();
        try {
            while (iterator.hasNext()) {
                // The list is typed for any XmlNode, but this cast throws ClassCastException for
                // any entry that is not a TableCell, so only TableCell objects may be stored in
                // it.
                TableCell cell = (TableCell) iterator.next();
                elements.addItem(new XmlWordElement("tc", cell));
            }
        } finally {
            // Release the iterator if it holds resources.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
    }
}
