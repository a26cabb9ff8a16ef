/*
 * Models a table column group box. It records the first grid column it covers and how many columns
 * it spans, reports itself as an internal table box and a proper table child, and names the table
 * and row-group boxes as its proper parents. Its cells are gathered by flattening the cell lists
 * of its children, which must all be table rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableColumnGroupBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableRowBox;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox")
@ApiType
public class TableColumnGroupBox extends ParentBox implements ITableColumnGroupBox {
    /**
     * Grid column index, 0 until setGridX is called; nothing here checks it against the number of
     * columns in the table.
     */
    private int gridX;

    /**
     * Number of columns covered. The constructor sets it to 1, and setSpan accepts any int,
     * including zero or negative values.
     */
    private int span;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.BoxType")
    public BoxType getBoxType() {
        return BoxType.TABLE_COLUMN_GROUP_BOX;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.GridX")
    public final int getGridX() {
        return gridX;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.GridX")
    public final void setGridX(int value) {
        gridX = value;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.IsInternalTableOrCaption")
    public boolean isInternalTableOrCaption() {
        // Both this and isProperTableChild return constants, so every column group reports the
        // same table role whatever its style.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.IsProperTableChild")
    public boolean isProperTableChild() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.Span")
    public final int getSpan() {
        return span;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.Span")
    public final void setSpan(int value) {
        span = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.#ctor(RenderStyle)")
    public TableColumnGroupBox(RenderStyle style) {
        super(style);
        // Span defaults to one column, so a group that never has its span set still covers a
        // single column.
        setSpan(1);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.GetCells()")
    public final Enumerable<TableCellBox> getCells() {
        // Joins the children's cell lists one row after another, in child order: rows with 3 and 2
        // cells give 5 cells. Every child is cast to TableRowBox, so any other child type throws
        // ClassCastException.
        return Linq.selectMany(IBox.class, getChildren(), new AsyncFunc1<IBox, Enumerable<TableCellBox>>() {
            @Override
            public Enumerable<TableCellBox> invoke(IBox child) {
                return ((TableRowBox) child).getCells();
            }
        });
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnGroupBox.GetProperParents()")
    public RuntimeType[] getProperParents() {
        // Builds a new array on each call, listing TableBox and then TableRowGroupBox as the
        // parent types this box may sit under.
        return new RuntimeType[]{TypeHelper.typeOf(TableBox.class), TypeHelper.typeOf(TableRowGroupBox.class)};
    }
}
