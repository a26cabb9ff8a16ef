/*
 * Builds pen records from Pen2. createPen packs cap, join and dash settings into style flags. It
 * emits a PositionedRecord for a solid brush or a ColorTable for a PathGradientBrush2.
 * createSolidPen accepts only solid brushes and uses a reduced flag set. Both return null for a
 * pen without a brush, throw ArgumentOutOfRangeException for other brush types, and round the
 * width to an integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.IntAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The pen converter.
 */
public final class PenConverter {
    /**
     * Creates pen.
     *
     * @param pen the pen
     * @return the int accessor
     */
    public static IntAccessor createPen(Pen2 pen) {
        if (pen.getBrush() == null) {
            return null;
        }

        int pstyle = getPenStyleFlags(pen);

        if (TypeHelper.isOfType(pen.getBrush(), SolidBrushWriter.class)) {
            // The rounded width is stored as the x of a point whose y is 0.
            Point2 width = new Point2(TypeHelper.round(pen.getWidth()), 0);
            SolidBrushWriter brush = TypeHelper.tryCast(pen.getBrush(), SolidBrushWriter.class);
            int color = brush.getColor().toArgb();
            PositionedRecord result = new PositionedRecord();
            result.setStyle(pstyle);
            result.setPosition(width.Clone());
            result.setColor(color);
            return result;
        }

        if (TypeHelper.isOfType(pen.getBrush(), PathGradientBrush2.class)) {
            PathGradientBrush2 hatchBrush = TypeHelper.tryCast(pen.getBrush(), PathGradientBrush2.class);
            int hstyle = BrushConverter.mapHatchStyle(hatchBrush.getWrapMode());
            int color = hatchBrush.getCenterColor().toArgb();
            ColorTable result = new ColorTable();
            result.setStyle(pstyle);
            result.setWidth(TypeHelper.round(pen.getWidth()));
            result.setColor(color);
            // Height is fixed at 2 and capacity carries the hatch style from mapHatchStyle,
            // matching the red and blue values BrushConverter sets for the same brush type.
            result.setHeight(2);
            result.setCapacity(hstyle);
            return result;
        }

        throw new ArgumentOutOfRangeException("pen", "Support only SolidBrush and HatchBrush pen brushes.");
    }

    /**
     * Create solid pen.
     *
     * @param pen the pen
     * @return the int accessor
     */
    public static IntAccessor createSolidPen(Pen2 pen) {
        if (pen.getBrush() == null) {
            return null;
        }

        // Uses the reduced flags, so a dashed pen drops its cap and join bits here, unlike in
        // createPen.
        int pstyle = getSolidPenStyleFlags(pen);

        if (TypeHelper.isOfType(pen.getBrush(), SolidBrushWriter.class)) {
            Point2 width = new Point2(TypeHelper.round(pen.getWidth()), 0);
            SolidBrushWriter brush = TypeHelper.tryCast(pen.getBrush(), SolidBrushWriter.class);
            int color = brush.getColor().toArgb();
            PositionedRecord result = new PositionedRecord();
            result.setStyle(pstyle);
            result.setPosition(width.Clone());
            result.setColor(color);
            return result;
        }

        throw new ArgumentOutOfRangeException("pen", "Support only SolidBrush pen brushes.");
    }

    /**
     * Gets pen style flags.
     *
     * @param pen the pen
     * @return the int
     */
    private static int getPenStyleFlags(Pen2 pen) {
        // Starts from base 65536 and ORs in separate bit groups. Cap 0 adds 0x200 and cap 1 adds
        // 0x100; join 0 or 3 adds 0x2000 and join 1 adds 0x1000; dash 1 to 4 adds its own value.
        // Cap 2, join 2, dash 0 and unlisted values add nothing. Example: cap 0, join 1 and dash 2
        // give 65536 + 512 + 4096 + 2 = 70146.
        int pstyle = 65536;

        switch (pen.getEndCap()) {
            case 0:
                pstyle |= 0x200;
                break;
            case 1:
                pstyle |= 0x100;
                break;
            case 2:
                pstyle |= 0;
                break;
        }
        switch (pen.getLineJoin()) {
            case 0:
            case 3:
                pstyle |= 0x2000;
                break;
            case 1:
                pstyle |= 0x1000;
                break;
            case 2:
                pstyle |= 0;
                break;
        }
        switch (pen.getDashStyle()) {
            case 1:
                pstyle |= 1;
                break;
            case 2:
                pstyle |= 2;
                break;
            case 3:
                pstyle |= 3;
                break;
            case 4:
                pstyle |= 4;
                break;
        }
        return pstyle;
    }

    /**
     * Gets solid pen style flags.
     *
     * @param pen the pen
     * @return solid pen style flags
     */
    private static int getSolidPenStyleFlags(Pen2 pen) {
        // Starts from 0 with no base bit. Dash 1 to 4 yields just that value; only dash 0 adds cap
        // and join bits, and here join 2 adds 0x1000 like join 1. Example: dash 0, cap 1 and join
        // 2 give 0x100 | 0x1000 = 4352, while dash 3 gives 3 whatever the cap and join; any
        // unlisted dash gives 0.
        int pstyle = 0;

        switch (pen.getDashStyle()) {
            case 1:
                pstyle |= 1;
                break;
            case 2:
                pstyle |= 2;
                break;
            case 3:
                pstyle |= 3;
                break;
            case 4:
                pstyle |= 4;
                break;
            case 0:
                switch (pen.getEndCap()) {
                    case 0:
                        pstyle |= 0x200;
                        break;
                    case 1:
                        pstyle |= 0x100;
                        break;
                    case 2:
                        pstyle |= 0;
                        break;
                }
                switch (pen.getLineJoin()) {
                    case 0:
                    case 3:
                        pstyle |= 0x2000;
                        break;
                    case 1:
                    case 2:
                        pstyle |= 0x1000;
                        break;
                }
                break;
        }
        return pstyle;
    }

    /**
     * Instantiates a new pen converter.
     */
    private PenConverter() {
    }
}
