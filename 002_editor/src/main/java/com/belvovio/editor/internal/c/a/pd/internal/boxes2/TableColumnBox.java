/*
 * Represents a table column in the box tree. It records the column's first grid position, how many
 * grid columns it spans and the cell boxes assigned to it. The constructor sets span to 1, gridX
 * starts at 0 and the cell sequence starts empty. None of these values are computed here, so the
 * code that builds the table grid must set them through the setters. The box reports itself as an
 * internal table box and a proper table child, and it names the table, table wrapper and column
 * group boxes as its valid parents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * Implements the interface of the same name from the boxes package, which is why that interface is
 * written with its full package name.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class TableColumnBox extends ParentBox implements com.belvovio.editor.internal.c.a.pd.internal.boxes.TableColumnBox {
    /**
     * Starts as an empty sequence so getCells returns a value before setCells is called. setCells
     * stores whatever sequence it is given, so passing null makes getCells return null.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox._cells")
    private Enumerable<TableCellBox> cells = Aggregates.toSequence(java.util.Arrays.asList(new TableCellBox[]{  }));
    /**
     * Index of the first grid column this box covers. It stays 0 until setGridX is called.
     */
    private int gridX;
    /**
     * Number of grid columns this box covers; the constructor sets it to 1.
     */
    private int span;

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.BoxType")
    public BoxType getBoxType() {
        // Fixed type tag for callers that branch on the kind of box.
        return BoxType.TABLE_COLUMN_BOX;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.GridX")
    public final int getGridX() {
        return gridX;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.GridX")
    public final void setGridX(int value) {
        gridX = value;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.IsInternalTableOrCaption")
    public boolean isInternalTableOrCaption() {
        // Always true for a column, whatever its style.
        return true;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.IsProperTableChild")
    public boolean isProperTableChild() {
        return true;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.Span")
    public final int getSpan() {
        return span;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.Span")
    public final void setSpan(int value) {
        span = value;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.#ctor(RenderStyle)")
    public TableColumnBox(RenderStyle renderStyle) {
        super(renderStyle);
        // A column spans one grid column unless a later setSpan call changes it.
        setSpan(1);
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.GetCells()")
    public final Enumerable<TableCellBox> getCells() {
        return cells;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.GetProperParents()")
    public RuntimeType[] getProperParents() {
        // Builds a new array on each call. These are the parent types under which a column counts
        // as properly placed: the table, its wrapper or a column group.
        return new RuntimeType[]{ TypeHelper.typeOf(TableBox.class), TypeHelper.typeOf(TableWrapperBox.class), TypeHelper.typeOf(TableColumnGroupBox.class) };
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.SetCells(IEnumerable<ITableCellBox>)")
    public final void setCells(Enumerable<TableCellBox> cells) {
        // Replaces the current cells rather than adding to them, and keeps the given sequence by
        // reference.
        this.cells = cells;
    }
}
