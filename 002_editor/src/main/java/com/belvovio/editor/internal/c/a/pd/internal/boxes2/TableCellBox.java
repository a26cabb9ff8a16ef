/*
 * A block box for one table cell, holding the values that table layout reads and writes for it:
 * grid column, column and row spans, an empty flag, and three lengths (computed height, content
 * height and vertical-align shift). It always reports itself as a table cell box and as an
 * internal table box. The three lengths pass through LayoutUnit.copy() on both get and set, while
 * the int and boolean members are stored and returned as given. The constructor sets both spans to
 * 1 and leaves every other member at its default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/// <summary>
/// Represents cell of a table.
/// </summary>
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox")
@ApiType
public class TableCellBox extends BlockBox implements com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox
{
    /**
     * Fixed to TABLE_CELL_BOX, independent of the style passed to the constructor.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.BoxType")
    public BoxType getBoxType()
    {
        return BoxType.TABLE_CELL_BOX;
    }

    // A table cell is an internal table box
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.IsInternalTableOrCaption")
    public boolean isInternalTableOrCaption()
    {
        return true;
    }

    /// <summary>
    /// Gets computed cell height
    /// </summary>
    /// 
    private LayoutUnit computedHeight = new LayoutUnit();

    /**
     * The field starts as a default-constructed LayoutUnit, so reading before any set returns a
     * copy of that default rather than null.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.ComputedHeight")
    public final LayoutUnit getComputedHeight()
    {
        return computedHeight.copy();
    }

    /**
     * Calls copy() on the argument, so a null value throws NullPointerException and leaves the old
     * height in place.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.ComputedHeight")
    public final void setComputedHeight(LayoutUnit value)
    {
        computedHeight = value.copy();
    }

    /// <summary>
    /// Gets or sets content height for the further calculations
    /// </summary>
    private LayoutUnit contentHeight = new LayoutUnit();

    /**
     * Same copy-in, copy-out handling as the computed height; the two heights are kept in separate
     * fields, and neither setter touches the other.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.ContentHeight")
    public final LayoutUnit getContentHeight()
    {
        return contentHeight.copy();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.ContentHeight")
    public final void setContentHeight(LayoutUnit value)
    {
        contentHeight = value.copy();
    }

    /// <summary>
    /// Gets or sets value that indicating whether the cell is empty
    /// </summary>
    private boolean empty;

    /**
     * False until setEmpty(true) is called; nothing in this class derives it from the cell's
     * children.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.Empty")
    public final boolean isEmpty()
    {
        return empty;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.Empty")
    public final void setEmpty(boolean value)
    {
        empty = value;
    }

    /// <summary>
    /// Gets or sets column number
    /// </summary>
    private int gridX;

    /**
     * Zero by default, so a cell whose column was never assigned reads as column 0.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.GridX")
    public final int getGridX()
    {
        return gridX;
    }

    /**
     * Takes any int without a range check; negative or out-of-grid values are stored as given.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.GridX")
    public final void setGridX(int value)
    {
        gridX = value;
    }

    /// <summary>
    /// Gets or sets number of columns this cell is stretched
    /// </summary>
    private int colspan;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.Colspan")
    public final int getColspan()
    {
        return colspan;
    }

    /**
     * Accepts zero or negative spans as well; only the constructor guarantees the starting value
     * of 1.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.Colspan")
    public final void setColspan(int value)
    {
        colspan = value;
    }

    /// <summary>
    /// Gets or sets number of rows this cell is stretched
    /// </summary>
    private int rowspan;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.Rowspan")
    public final int getRowspan()
    {
        return rowspan;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.Rowspan")
    public final void setRowspan(int value)
    {
        rowspan = value;
    }

    /// <summary>
    /// Gets vertical-align shift.
    /// </summary>
    /// 
    private LayoutUnit verticalAlign = new LayoutUnit();

    /**
     * The shift starts as a default LayoutUnit and is handed out as a copy, like the two heights.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.VerticalAlign")
    public final LayoutUnit getVerticalAlign()
    {
        return verticalAlign.copy();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.VerticalAlign")
    public final void setVerticalAlign(LayoutUnit value)
    {
        // As with the heights, a null argument fails inside copy() with a NullPointerException.
        verticalAlign = value.copy();
    }

    /// <summary>
    /// Initializes new instance of <see cref="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox" />.
    /// </summary>
    /// 
    /// <param name="renderStyle">The rendering style provider.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableCellBox.#ctor(RenderStyle)")
    public TableCellBox(RenderStyle renderStyle)
    {
        // The parent block box is built from the style first, as Java requires for a super call.
        super(renderStyle);
        // Spans start at 1, not 0: a freshly built cell reports colspan 1, rowspan 1, gridX 0 and
        // not empty until layout code changes them.
        this.setColspan(1);
        this.setRowspan(1);
    }
}
