/*
 * Makes a TableBox placeholder whose members all act on the box it wraps, with no table data held
 * in this class. Every accessor casts getBox() to TableBox and calls the method of the same name
 * on it, so a read returns whatever the wrapped box holds and a write changes the wrapped box. No
 * call order is imposed here beyond building the object with a TableBox first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox")
public class AbsolutePlaceholderTableBox extends AbsolutePlaceholderParentBox implements TableBox {
    /**
     * The result is a pair of two-dimensional arrays; each cell pairs an (Integer, Float, Integer)
     * triple with a (Byte, Float, Color2) triple. The wrapped box's result is returned as is, with
     * no wrapping or checking here.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.CollapsedBorderGrid")
    public final Tuple2<Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][], Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][]> resetSpacingLeft() {
        return ((TableBox) getBox()).resetSpacingLeft();
    }

    /**
     * Passes value straight through, null included; any checking of the grid belongs to the
     * wrapped box's setCollapsedBorderGrid.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.CollapsedBorderGrid")
    public final void setCollapsedBorderGrid(Tuple2<Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][], Tuple2<Tuple3<Integer, Float, Integer>, Tuple3<Byte, Float, Color2>>[][]> value) {
        ((TableBox) getBox()).setCollapsedBorderGrid(value);
    }

    /**
     * Returns the List2 object the wrapped box hands out, so a caller that edits the returned list
     * edits that object rather than a list owned by this placeholder.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.ColumnGroups")
    public final List2<IBox> resetSpacingRight() {
        return ((TableBox) getBox()).resetSpacingRight();
    }

    /**
     * Forwards value to the wrapped box's setFragments without looking at it; because
     * resetSpacingRight reads from the same wrapped box, a write here is seen only through that
     * box's own behaviour.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.ColumnGroups")
    public final void setFragments(List2<IBox> value) {
        ((TableBox) getBox()).setFragments(value);
    }

    /**
     * Column positions and widths are float arrays returned or stored exactly as the wrapped box
     * does; nothing here checks that the two arrays have the same length or that positions
     * increase.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.ColumnPositions")
    public final float[] getColumnPositions() {
        return ((TableBox) getBox()).getColumnPositions();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.ColumnPositions")
    public final void setColumnPositions(float[] value) {
        ((TableBox) getBox()).setColumnPositions(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.ColumnWidths")
    public final float[] getColumnWidths() {
        return ((TableBox) getBox()).getColumnWidths();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.ColumnWidths")
    public final void setColumnWidths(float[] value) {
        ((TableBox) getBox()).setColumnWidths(value);
    }

    /**
     * Row heights are forwarded both ways unchanged; an empty or null array reaches the wrapped
     * box as given.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.RowHeights")
    public final float[] getRowHeights() {
        return ((TableBox) getBox()).getRowHeights();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.RowHeights")
    public final void setRowHeights(float[] value) {
        ((TableBox) getBox()).setRowHeights(value);
    }

    /**
     * Skipped header rows and skipped rows are plain ints passed through with no range check, so a
     * negative or zero count is handled only by the wrapped box.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.SkippedHeaderRows")
    public final int getSkippedHeaderRows() {
        return ((TableBox) getBox()).getSkippedHeaderRows();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.SkippedHeaderRows")
    public final void setSkippedHeaderRows(int value) {
        ((TableBox) getBox()).setSkippedHeaderRows(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.SkippedRows")
    public final int getSkippedRows() {
        return ((TableBox) getBox()).getSkippedRows();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.SkippedRows")
    public final void setSkippedRows(int value) {
        ((TableBox) getBox()).setSkippedRows(value);
    }

    /**
     * The split status is a pair of Integer values handed over as the same Tuple2 object in both
     * directions; this class neither builds nor reads its parts.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.SplitStatus")
    public final Tuple2<Integer, Integer> getSplitStatus() {
        return ((TableBox) getBox()).getSplitStatus();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.SplitStatus")
    public final void setSplitStatus(Tuple2<Integer, Integer> value) {
        ((TableBox) getBox()).setSplitStatus(value);
    }

    /**
     * The constructor only accepts a TableBox and gives it to AbsolutePlaceholderParentBox; every
     * accessor later casts getBox() back to TableBox, and that cast throws ClassCastException if
     * getBox() returns any other kind of box.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTableBox.#ctor(ITableBox)")
    public AbsolutePlaceholderTableBox(TableBox box) {
        super(box);
    }
}
