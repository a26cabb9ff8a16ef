package com.belvovio.editor.internal.c.a.i.internal.eh;

import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfBasePen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPenEx;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * An object used to encapsulate conversion logic from Emf+ to Emf pens format.
 */

public final class d {

    /**
     * Converts the specified pen object to the equivalent metafile pen object
     * that can be used in the object table.
     *
     * @param pen pen object to convert
     * @return equivalent metafile pen object, or null if the pen has no brush
     */
    public static EmfBasePen a(Pen pen) {
        // A pen without a brush yields null, not an exception, so callers must handle null.
        if (pen.getBrush() == null) {
            return null;
        }

        int style = c(pen);
        if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(pen.getBrush(), SolidBrush.class)) {
            // The width goes in the X of a Point, with Y fixed at 0.
            Point width = new Point(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(pen.getWidth()), 0);
            int color = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(pen.getBrush(), SolidBrush.class)
                    .getColor().toArgb();
            EmfLogPen basePen = new EmfLogPen();
            basePen.setPenStyle(style);
            basePen.setWidth(width.Clone());
            basePen.setArgb32ColorRef(color);
            return basePen;
        } else if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(pen.getBrush(), HatchBrush.class)) {
            // A hatch brush needs the extended pen, which carries brush style 2 and the hatch
            // value from a.a.
            HatchBrush hb = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(pen.getBrush(), HatchBrush.class);
            int hatch = a.a(hb.getHatchStyle());
            int color = hb.getForegroundColor().toArgb();
            EmfLogPenEx basePen = new EmfLogPenEx();
            basePen.setPenStyle(style);
            basePen.setWidth(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(pen.getWidth()));
            basePen.setArgb32ColorRef(color);
            basePen.setBrushStyle(2);
            basePen.setBrushHatch(hatch);
            return basePen;
        } else {
            // Any other brush type throws.
            throw new ArgumentOutOfRangeException("pen", "Support only SolidBrush and HatchBrush pen brushes.");
        }
    }

    /**
     * Converts the specified pen object with a solid brush to the equivalent
     * metafile pen object that can be used in the object table.
     *
     * @param pen pen object to convert
     * @return equivalent metafile pen object, or null if the pen has no brush
     */
    public static EmfBasePen b(Pen pen) {
        if (pen.getBrush() == null) {
            return null;
        }

        // Uses d(pen), not c(pen), so cap and join bits appear only for dash style 0.
        int style = d(pen);
        if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(pen.getBrush(), SolidBrush.class)) {
            Point width = new Point(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(pen.getWidth()), 0);
            int color = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(pen.getBrush(), SolidBrush.class)
                    .getColor().toArgb();
            EmfLogPen basePen = new EmfLogPen();
            basePen.setPenStyle(style);
            basePen.setWidth(width);
            basePen.setArgb32ColorRef(color);
            return basePen;
        } else {
            throw new ArgumentOutOfRangeException("pen", "Support only SolidBrush pen brushes.");
        }
    }

    /**
     * Return the pen style.
     *
     * @param pen the pen
     * @return pen style
     */
    private static int c(Pen pen) {
        // Starts from 0x10000 and ORs in end cap, line join and dash bits. Example: end cap 1,
        // join 1 and dash 2 give 0x10000 | 0x100 | 0x1000 | 2 = 0x11102. Values not listed add
        // nothing.
        int style = 65536;
        // end cap flags
        switch (pen.getEndCap()) {
            case 0:
                style |= 0x200;
                break;
            case 1:
                style |= 0x100;
                break;
            case 2:
                style |= 0;
                break;
            default:
                break;
        }

        // line join flags
        switch (pen.getLineJoin()) {
            case 0:
            case 3:
                style |= 0x2000;
                break;
            case 1:
                style |= 0x1000;
                break;
            // Join 2 adds nothing here, while d(pen) maps it to 0x1000.
            case 2:
                style |= 0;
                break;
            default:
                break;
        }

        // dash style flags
        switch (pen.getDashStyle()) {
            case 1:
                style |= 1;
                break;
            case 2:
                style |= 2;
                break;
            case 3:
                style |= 3;
                break;
            case 4:
                style |= 4;
                break;
            default:
                break;
        }
        return style;
    }


    /**
     * Return the dash pen style; end cap and line join flags apply only to solid pens.
     *
     * @param pen the pen
     * @return pen style
     */
    private static int d(Pen pen) {
        // There is no 0x10000 base here. Dash 1 to 4 give that value alone. Dash 0 adds cap and
        // join bits, so cap 0 with join 0 gives 0x2200. Any other dash value gives 0.
        int style = 0;
        switch (pen.getDashStyle()) {
            case 1:
                style |= 1;
                break;
            case 2:
                style |= 2;
                break;
            case 3:
                style |= 3;
                break;
            case 4:
                style |= 4;
                break;
            case 0:
                switch (pen.getEndCap()) {
                    case 0:
                        style |= 0x200;
                        break;
                    case 1:
                        style |= 0x100;
                        break;
                    case 2:
                        style |= 0;
                        break;
                    default:
                        break;
                }

                switch (pen.getLineJoin()) {
                    case 0:
                    case 3:
                        style |= 0x2000;
                        break;
                    case 1:
                    case 2:
                        style |= 0x1000;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return style;
    }

    private d() {
    }
}
