/*
 * Models a WordprocessingML table as a node whose children are listed by name. It holds the table
 * properties, the column grid and an ordered list of rows. getElements turns that state into child
 * entries in a fixed order: properties first, then the grid, then one entry per row. getAttributes
 * reports no attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import java.util.Iterator;

/// <summary>
/// Represents WordProcessingML &lt;tbl> element.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wtbl")
public class Table2 implements XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wtbl._tblGrid")
    private TableGrid tblGrid;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wtbl._tblPr")
    private TableProperties2 tblPr;
    /**
     * Starts as an empty list, so a new table yields only the tblPr and tblGrid entries. Replacing
     * it with null through setTrs makes getElements fail when it asks for an iterator.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wtbl._trs")
    private List2<TableRow> trs = new List2<TableRow>();

    /// <summary>
    /// Grid information for the table.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtbl.TblGrid")
    public final TableGrid getTblGrid() {
        return tblGrid;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtbl.TblGrid")
    public final void setTblGrid(TableGrid value) {
        tblGrid = value;
    }

    /// <summary>
    /// Properties of the table.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtbl.TblPr")
    public final TableProperties2 getTblPr() {
        return tblPr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtbl.TblPr")
    public final void setTblPr(TableProperties2 value) {
        tblPr = value;
    }

    /// <summary>
    /// Rows of the table.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtbl.Trs")
    public final List2<TableRow> getTrs() {
        // Returns the live list rather than a copy, so rows added through it appear in the next
        // getElements call.
        return trs;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wtbl.Trs")
    public final void setTrs(List2<TableRow> value) {
        trs = value;
    }

    /// <summary>
    /// XML attributes.
    /// </summary>
    /// <returns>An array with XML attributes.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wtbl.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        return new XmlWordAttribute[]
        {
        };
    }

    /// <summary>
    /// XML sub elements.
    /// </summary>
    /// <returns>An array with sub elements.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wtbl.GetElements()")
    public final XmlWordElement[] getElements() {
        // The order of entries here is the child order. tblPr and tblGrid are added even when
        // their fields are null, and rows follow in list order, so a table with three rows yields
        // five entries.
        List2<XmlWordElement> result = new List2<XmlWordElement>();
        result.addItem(new XmlWordElement("tblPr", tblPr));
        result.addItem(new XmlWordElement("tblGrid", tblGrid));
        {
            Iterator<TableRow> enumerator = trs.iterator();
            try {
                while (enumerator.hasNext()) {
                    TableRow tr2 = enumerator.next();
                    result.addItem(new XmlWordElement("tr", tr2));
                }
            } finally {
                // Disposes the iterator only when it implements Disposable, and does so even if
                // adding an entry throws.
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        return result.toArray(new XmlWordElement[0]);
    }
}
