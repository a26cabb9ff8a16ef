package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableColumnBox;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Type;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * Column box of a table. It holds its grid position, the number of grid columns it spans, and the
 * cells that belong to it.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public class TableColumnBox extends ParentBox implements ITableColumnBox {
    /**
     * Starts as an empty sequence, so GetCells returns a non-null value before setCells is first
     * called.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox._cells")
    private IEnumerable<ITableCellBox> cells = ArrayExtensions.asList(new ITableCellBox[]{  });
    /**
     * Zero until setGridX is called.
     */
    private int gridX;
    /**
     * Set to 1 by the constructor. setSpan stores any value without checks, including zero or
     * negative.
     */
    private int span;

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.BoxType")
    public BoxType getBoxType() {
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
        // Always true: a column counts as an internal table box.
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
        // A column covers one grid column unless setSpan changes it.
        setSpan(1);
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.GetCells()")
    public final IEnumerable<ITableCellBox> GetCells() {
        return cells;
    }

    /**
     * A column may only sit directly inside a table, a table wrapper or a column group box.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.GetProperParents()")
    public Type[] getProperParents() {
        return new Type[]{ TypeHelper.getType(TableBox.class), TypeHelper.getType(TableWrapperBox.class), TypeHelper.getType(TableColumnGroupBox.class) };
    }

    /**
     * Keeps the given sequence itself, null included. Later changes the caller makes to it show
     * through GetCells.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableColumnBox.SetCells(IEnumerable<ITableCellBox>)")
    public final void setCells(IEnumerable<ITableCellBox> cells) {
        this.cells = cells;
    }
}
