/*
 * Holds the layout state of a table box: column positions and widths, row heights, column groups,
 * counters for skipped rows and header rows, a split status, a start row index and a
 * collapsed-border grid. Other layout code fills these fields through the setters. The box reports
 * a fixed table box type and answers true as both a block-level box and a tabular container. It
 * takes its page values from its render style. Listing all children yields the ordinary children
 * followed by the column groups. A horizontal translation also shifts every stored column position
 * by the same amount.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@DocReference(id =  "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox")
@ApiType
public class TableBox extends ParentBox implements com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox {
    /**
     * A pair of two-dimensional grids. Each cell pairs an (integer, float, integer) triple with a
     * (byte, float, color) triple. It stays null until the setter is called, and this class never
     * reads or builds it itself.
     */
    private Tuple2<Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][], Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][]> collapsedBorderGrid;
    /**
     * Column group boxes are kept apart from the ordinary children. The constructor starts this as
     * an empty list, and getAllChildren appends it after those children.
     */
    private List2<IBox> columnGroups;
    /**
     * These are coordinates rather than sizes: translateInternal adds the horizontal offset to
     * each entry in place.
     */
    private float[] columnPositions;
    private float[] columnWidths;
    /**
     * Like the other int counters here, this starts at zero and changes only through its setter.
     */
    private int skippedHeaderRows;
    private float[] rowHeights;
    private int skippedRows;
    /**
     * The constructor sets this to null explicitly, so callers must expect null until layout
     * supplies a value.
     */
    private Tuple2<Integer, Integer> splitStatus;
    private int startIndexRow;

    /**
     * This is a constant, so the type check does not depend on content or style.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.TABLE_BOX;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.CollapsedBorderGrid")
    public final Tuple2<Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][], Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][]> getCollapsedBorderGrid() {
        return collapsedBorderGrid;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.CollapsedBorderGrid")
    public final void setCollapsedBorderGrid(Tuple2<Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][], Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][]> value) {
        // The grid is stored by reference, so later changes made through the caller's arrays show
        // up in this box.
        collapsedBorderGrid = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.ColumnGroups")
    public final List2<IBox> getColumnGroups() {
        return columnGroups;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.ColumnGroups")
    public final void setColumnGroups(List2<IBox> value) {
        // Replacing the list also changes what getAllChildren returns. The previous list is not
        // merged into the new one.
        columnGroups = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.ColumnPositions")
    public final float[] getColumnPositions() {
        return columnPositions;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.ColumnPositions")
    public final void setColumnPositions(float[] value) {
        // The array is kept without copying, so a later nonzero horizontal translation also
        // changes the array the caller passed in.
        columnPositions = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.ColumnWidths")
    public final float[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.ColumnWidths")
    public final void setColumnWidths(float[] value) {
        columnWidths = value;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.IsBlockLevelBox")
    public boolean isBlockLevelBox() {
        // Always true, whatever the style, so the table takes part in block layout.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.IsTabularContainer")
    public boolean isTabularContainer() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.PageValues")
    public Tuple2<String, String> getPageValues() {
        // Both elements of the pair come from the same style page name, read twice. A style named
        // "cover" gives ("cover", "cover").
        return new Tuple2<String, String>(getStyle().getPageName(), getStyle().getPageName());
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.RowHeights")
    public final float[] getRowHeights() {
        // Returns the stored array itself, which is null until setRowHeights has been called.
        return rowHeights;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.SkippedHeaderRows")
    public final int getSkippedHeaderRows() {
        return skippedHeaderRows;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.SkippedHeaderRows")
    public final void setSkippedHeaderRows(int value) {
        skippedHeaderRows = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.RowHeights")
    public final void setRowHeights(float[] value) {
        // The value is stored by reference like the column arrays, but translateInternal never
        // adjusts it because the vertical offset is not applied to rows.
        rowHeights = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.SkippedRows")
    public final int getSkippedRows() {
        return skippedRows;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.SkippedRows")
    public final void setSkippedRows(int value) {
        skippedRows = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.SplitStatus")
    public final Tuple2<Integer, Integer> getSplitStatus() {
        return splitStatus;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.SplitStatus")
    public final void setSplitStatus(Tuple2<Integer, Integer> value) {
        splitStatus = value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.StartIndexRow")
    public final int getStartIndexRow() {
        // Defaults to zero until layout sets a start row.
        return startIndexRow;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id =  "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.StartIndexRow")
    public final void setStartIndexRow(int value) {
        startIndexRow = value;
    }

    /**
     Initializes a new instance of the <see cref="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox"/> class. The specified render style
     is used as the style of this instance.

     @param renderStyle The render style.
     */
    @ApiMember
    @DocReference(id =  "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.#ctor(RenderStyle)")
    public TableBox(RenderStyle renderStyle) {
        // The parent constructor runs first, so the style is in place before the column-group list
        // and split status are set up.
        super(renderStyle);
        // A fresh empty list gives getColumnGroups and getAllChildren a list to work with from the
        // start. Column groups are never set to null by this class.
        setColumnGroups(new List2<IBox>());
        setSplitStatus(null);
    }

    /**
     Gets all children, including the column groups.

     @return All child boxes.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id =  "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.GetAllChildren()")
    public Enumerable<IBox> getAllChildren() {
        // Order matters to iteration: every ordinary child comes before any column group. With two
        // rows and one column group, the sequence is row, row, group.
        return com.belvovio.editor.internal.c.a.pd.internal.linq.Linq.<IBox>concat(getChildren(), getColumnGroups());
    }

    /**
     Translates the box (and maybe its children) by the specified horizontal and vertical
     values.

     @param dx             The scalar value by which the X coordinate is changed.
     @param dy             The scalar value by which the Y coordinate is changed.
     @param translateSelf  If set to <c>true</c> translate self.
     @param translateChild If set to <c>true</c> translate all children.
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(id =  "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableBox.TranslateInternal(float,float,bool,bool)")
    @Override
    protected void translateInternal(float dx, float dy, boolean translateSelf, boolean translateChild) {
        // The parent class moves the box and its children according to the two flags. The column
        // positions below are shifted whenever dx is nonzero, whatever those flags say.
        super.translateInternal(dx, dy, translateSelf, translateChild);
        // A zero horizontal offset leaves the columns untouched. dy never affects them because the
        // column positions are horizontal only.
        if (dx != 0) {
            // The column positions must already be set before any nonzero horizontal translation,
            // because the loop reads the array's length.
            for (int i = 0; i < getColumnPositions().length; i++) {
                // Shifts each position in place. Positions {0, 50, 120} with dx = 10 become {10,
                // 60, 130}, and column widths stay the same.
                getColumnPositions()[i] += dx;
            }
        }
    }
}
