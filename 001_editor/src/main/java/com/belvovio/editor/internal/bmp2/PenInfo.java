/*
 * Converts a pen description, made of a packed style integer, a width point and an RgbQuad colour,
 * into a Pen2. toPen decodes three independent bit fields of the style (line style, cap and join)
 * and sets each on the pen, then sets the width from the point's X value.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;

public class PenInfo extends CopyableObject
{
    private int style;
    private ShortPoint width;
    private RgbQuad brush;

    public final int getStyle() {
        return this.style;
    }

    public final void setStyle(final int value) {
        this.style = value;
    }

    public final ShortPoint getWidth() {
        return this.width;
    }

    public final void setWidth(final ShortPoint value) {
        this.width = value;
    }

    public final RgbQuad getBrush() {
        return this.brush;
    }

    public final void setBrush(final RgbQuad value) {
        this.brush = value;
    }

    public final Pen2 toPen() {
        // A style of exactly 5 short-circuits to null before any pen is built, so callers must
        // accept a null pen.
        if (this.getStyle() == 5) {
            return null;
        }
        // Needs a brush; its colour is converted to an ARGB int for the Pen2 constructor.
        final Pen2 pen = new Pen2(this.getBrush().toArgbColor().toArgb());
        pen.setAlignment(2);
        if (this.getStyle() == 8) {
            Debug2.writeLine("Implement support for PS_ALTERNATE");
        }
        // Low four bits: line style
        switch (this.getStyle() & 0xFFFF & 0xF & 0xFFFF) {
            // Codes 0 and 6 share dash style 0, and codes 1 to 4 map to the same numbers. Any
            // other low nibble throws before cap or join are set; for example style 0x0105 has
            // nibble 5, is not caught by the earlier equality check, and throws here.
            case 0:
            case 6: {
                pen.setDashStyle(0);
                break;
            }
            case 1: {
                pen.setDashStyle(1);
                break;
            }
            case 2: {
                pen.setDashStyle(2);
                break;
            }
            case 3: {
                pen.setDashStyle(3);
                break;
            }
            case 4: {
                pen.setDashStyle(4);
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException();
            }
        }
        // Bits 8-11: line cap
        switch (this.getStyle() & 0xFFFF & 0xF00 & 0xFFFF) {
            // The cap and join switches have no default case, so an unlisted value such as cap
            // bits 0x300 leaves the pen's cap as it was. For style 0x1201 the three switches pick
            // dash 1, cap 0 and join 1.
            case 0: {
                pen.setLineCap(2);
                break;
            }
            case 256: {
                pen.setLineCap(1);
                break;
            }
            case 512: {
                pen.setLineCap(0);
                break;
            }
        }
        // Bits 12-15: line join
        switch (this.getStyle() & 0xFFFF & 0xF000 & 0xFFFF) {
            case 0: {
                pen.setLineJoin(2);
                break;
            }
            case 4096: {
                pen.setLineJoin(1);
                break;
            }
            case 8192: {
                pen.setLineJoin(0);
                break;
            }
        }
        // A zero X width becomes 1, and any other X is used as is. The Y component is never read.
        pen.setWidth((float)((this.getWidth().getX() == 0) ? 1 : this.getWidth().getX()));
        return pen;
    }
}
