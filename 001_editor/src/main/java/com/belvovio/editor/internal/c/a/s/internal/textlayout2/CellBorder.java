package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

import com.belvovio.editor.internal.c.a.s.internal.borders.BorderLine;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.util.Side;

public class CellBorder {
    public int side;
    public Color2 spacing = new Color2();

    public int width;

    public int collapseMode;
    public BorderLine brush = null;
/**
     * Creates a cell border.
     *
     * @param side The edge.
     * @param width The border width.
     * @param spacing The spacing.
     * @param collapseMode The collapse mode.
     * @param brush The border brush.
     */
    public CellBorder(int side, int width, Color2 spacing, int collapseMode, BorderLine brush) {
        this.side = side;
        this.width = width;
        spacing.copyTo(this.spacing);
        this.collapseMode = collapseMode;
        this.brush = brush;
    }

    /**
     * Determine half width of the specified border.
     *
     * @param self     The border.
     * @return  Width of the border divided by two, or 0 when the border is null or not collapsed.
     */
    public static int halfWidth(CellBorder self) {
        // Integer division truncates, so width 5 gives 2; a null border or collapse mode 0 gives
        // 0.
        return self != null && self.collapseMode != 0 ? self.width / 2 : 0;
    }

    private String modeName() {
        return CellSide.forCode(this.side).getName();

    }

    @Override
    public int hashCode() {
        // The hash comes from toString, which covers side, spacing, width and collapse mode, so
        // equal borders hash alike. Brush is left out of both.
        return this.toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else {
            if (TypeHelper.isInstanceOf(obj, CellBorder.class)) {
                CellBorder that = (CellBorder) obj;
                // Brush is not compared, so borders that differ only in brush are equal.
                return this.side == that.side && this.spacing.equals(that.spacing.copy()) && this.width == that.width && this.collapseMode == that.collapseMode;
            } else {
                return false;
            }

        }
    }

    @Override
    public String toString() {
        TextBuilder2 buffer = new TextBuilder2();
        buffer.append('(');
        buffer.append(this.modeName());
        buffer.append(',');
        buffer.append(Side.nameOf(this.spacing.copy()));
        buffer.append(',');
        buffer.append(this.width);
        // Mode 0 adds nothing, 1 adds collapse-inner and any other value collapse-outer, e.g.
        // "(name,spacing,4,collapse-inner)".
        if (this.collapseMode != 0) {
            buffer.append(',');
            if (this.collapseMode == 1) {
                buffer.append("collapse-inner");
            } else {
                buffer.append("collapse-outer");
            }
        }

        buffer.append(')');
        return buffer.toString();
    }
}
