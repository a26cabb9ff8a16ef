/*
 * Holds one palette entry as red, green and blue ints plus an index slot, with value-style
 * copying. The quantizer reads a cell through copy(), changes the copy and writes it back with
 * copyTo. clone, Clone and CloneTo therefore all route to copy and copyTo, and equality compares
 * all four fields.
 */
package com.belvovio.editor.internal.gif.quantization;

import com.belvovio.editor.internal.c.a.s.internal.conversion.eb;
import com.belvovio.editor.internal.drawing6.kx;
import com.belvovio.editor.internal.c.a.s.ms.System.ok;

public class ColorCell extends eb {
    public int red;
    public int green;
    public int blue;
    public int index;

    /**
     * Red goes to ut, green to ky and blue to w9, each narrowed to a byte, so only the low 8 bits
     * of each field survive.
     */
    public final kx toColor() {
        kx color = new kx();
        color.ut = (byte) this.red;
        color.ky = (byte) this.green;
        color.w9 = (byte) this.blue;
        return color;
    }

    public void copyTo(ColorCell cell) {
        cell.red = this.red;
        cell.green = this.green;
        cell.blue = this.blue;
        cell.index = this.index;
    }

    public ColorCell copy() {
        ColorCell colorCell = new ColorCell();
        copyTo(colorCell);
        return colorCell;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameAs(ColorCell colorCell) {
        return colorCell.red == this.red && colorCell.green == this.green &&
                colorCell.blue == this.blue && colorCell.index == this.index;
    }

    @Override
    public boolean equals(Object object) {
        if (ok.ky(null, object)) {
            return false;
        } else if (ok.ky(this, object)) {
            return true;
        } else if (!(object instanceof ColorCell)) {
            return false;
        } else {
            return this.isSameAs((ColorCell) object);
        }
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object value)
    {
        copyTo((ColorCell)value);
    }
}
