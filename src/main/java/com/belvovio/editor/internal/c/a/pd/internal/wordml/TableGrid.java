package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/// <summary>
/// Represents WordProcessingML &lt;tblGrid> element.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WtblGrid")
public class TableGrid implements XmlNode {
    /// <summary>
    /// Columns of the table.
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WtblGrid._gridCols")
    private GridColumn[] gridCols;

    /// <summary>
    /// Columns of the table.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtblGrid.GridCols")
    public final GridColumn[] getGridCols() {
        return gridCols;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WtblGrid.GridCols")
    public final void setGridCols(GridColumn[] value) {
        // Stores the array reference as given, so entries changed later appear in getElements.
        gridCols = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Aspose.Html.Rendering.Doc.ML.WtblGrid"/> class.
    /// </summary>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblGrid.#ctor()")
    public TableGrid() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Aspose.Html.Rendering.Doc.ML.WtblGrid"/> class.
    /// </summary>
    /// <param name="grid">The grid array.</param>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblGrid.#ctor(short[])")
    public TableGrid(short[] grid) {
        // Builds one GridColumn per entry, in the same order. A null grid throws a
        // NullPointerException, and an empty grid gives no columns.
        gridCols = new GridColumn[grid.length];
        for (int i = 0; i < grid.length; i++) {
            gridCols[i] = new GridColumn();
            // The short is widened and masked to 32 bits before it goes into TwipsValue. A
            // non-negative width such as 1440 passes through unchanged as 1440L.
            gridCols[i].setWidth(new TwipsValue(grid[i] & 0xffffffffL));
        }
    }

    /// <summary>
    /// XML attributes.
    /// </summary>
    /// <returns>An array with XML attributes.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblGrid.GetAttributes()")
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
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WtblGrid.GetElements()")
    public final XmlWordElement[] getElements() {
        List2<XmlWordElement> result = new List2<XmlWordElement>();
        // After the no-argument constructor, gridCols is null until setGridCols is called, and
        // iterating it then throws a NullPointerException.
        for (GridColumn gc : gridCols) {
            result.addItem(new XmlWordElement("gridCol", gc));
        }

        return result.toArray(new XmlWordElement[0]);
    }
}
