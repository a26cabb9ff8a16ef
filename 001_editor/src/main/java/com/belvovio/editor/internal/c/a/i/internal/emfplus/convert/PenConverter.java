/*
 * Converts EMF log pens and extended log pens into drawing pens, and rescales existing pens.
 * createPen dispatches on the runtime type of the pen. Both builders decode the pen style word the
 * same way: the low four bits give the line style, bits 8 to 11 the end cap and bits 12 to 15 the
 * line join. applyScale relies on EmfBrushConverter to carry the scale into the pen's brush.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfBasePen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPenEx;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.in.WmfBitmapSerializer;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

//Helper class for converting EMF(+) pen to GDI+.
public final class PenConverter {
    public static Pen2 createPen(EmfBasePen value, int backColor) {
        if (value == null)
            return null;

        // A style of exactly 5 clears the color on the passed object itself, so the caller's pen
        // changes too.
        if (value.getPenStyle() == 5)
            value.setArgb32ColorRef(0);

        // EmfLogPenEx is tested before EmfLogPen, so an object matching both takes the extended
        // path. Any other type throws.
        EmfLogPenEx item = TypeHelper.as(value, EmfLogPenEx.class);
        if (item != null)
            return createLogPenEx(item, backColor);

        EmfLogPen item2 = TypeHelper.as(value, EmfLogPen.class);
        if (item2 != null)
            return createLogPen(item2);

        throw new ArgumentOutOfRangeException("pen",
                StringHelper.concat(new String[]{"Unknown pen type: ", ReferenceHelper.getType(value).getFullName()}));
    }

    public static void applyScale(Pen2 pen, Matrix2 scale) {
        // Width is multiplied by the scale factor, for example 2 × 1.5 = 3. The brush, if present,
        // receives the whole matrix.
        pen.setWidth(pen.getWidth() * scale.getScaleFactor());
        if (pen.getBrush() != null)
            EmfBrushConverter.applyTransform(pen.getBrush(), scale);
    }

    private static Pen2 createLogPen(EmfLogPen value) {
        if (value == null)
            return null;

        // Only the x component of the width point is used.
        float penWidth = toWidth(value.getWidth().getX(), value.getPenStyle());
        Pen2 pen = new Pen2(new Color2(value.getArgb32ColorRef()), penWidth);
        // A zero width is raised to 1 unless the style is 5.
        if ((penWidth == 0) && (value.getPenStyle() != 5))
            pen.setWidthValue(1.0f);

        // Line style
        setLineStyle(pen, value.getPenStyle() & 0xf);
        // End cap style
        setEndCap(pen, value.getPenStyle() & 0xf00);
        // Join style
        setLineJoin(pen, value.getPenStyle() & 0xf000);

        return pen;
    }

    private static Pen2 createLogPenEx(EmfLogPenEx value, int backColor) {
        if (value == null)
            return null;

        // Invisible pen
        if ((value.getPenStyle() & 0xf) == 5)
            return null;

        float penWidth = toWidth(value.getWidth(), value.getPenStyle());
        Pen2 pen;
        // Brush style 2 draws a hatch in the pen color over backColor, style 6 draws a texture
        // decoded from the DIB pattern, and any other style draws a plain color.
        if (value.getBrushStyle() == 2) {
            HatchBrush2 brush = new HatchBrush2(value.getBrushHatch(), new Color2(value.getArgb32ColorRef()),
                    new Color2(backColor));
            pen = new Pen2(brush, penWidth);
        } else if (value.getBrushStyle() == 6) {
            // The stream is disposed in finally even if decoding or the TextureBrush2 constructor
            // throws.
            Stream stream = WmfBitmapSerializer.toStream(value.getBrushDibPattern(), true);
            try {
                byte[] decodedBytes = FormatDetector.toByteArray(stream);
                TextureBrush2 textureBrush = new TextureBrush2(decodedBytes, 0);
                pen = new Pen2(textureBrush, penWidth);
            } finally {
                stream.dispose();
            }
        } else {
            pen = new Pen2(new Color2(value.getArgb32ColorRef()), penWidth);
        }

        if ((penWidth == 0) && (value.getPenStyle() != 5))
            pen.setWidthValue(1.0f);

        // Line style
        setLineStyle(pen, value.getPenStyle() & 0xf);
        // End cap style
        setEndCap(pen, (value.getPenStyle() & 0xf00));
        // Join style
        setLineJoin(pen, (value.getPenStyle() & 0xf000));

        return pen;
    }

    /**
     * Returns width unchanged as a float; style does not affect the result.
     */
    private static float toWidth(int width, int style) {
        return width;
    }

    /**
     * Values 0 to 4 map to the same dash style number. Any other value, such as 5, leaves the
     * pen's dash style as it was.
     */
    private static void setLineStyle(Pen2 pen, int penStyle) {
        switch (penStyle) {
            case 0:
                pen.setDashStyle(0);
                break;
            case 1:
                pen.setDashStyle(1);
                break;
            case 3:
                pen.setDashStyle(3);
                break;
            case 4:
                pen.setDashStyle(4);
                break;
            case 2:
                pen.setDashStyle(2);
                break;
        }
    }

    /**
     * Start and end caps are set alike: 512 gives 0, 0 gives 2, and 256 gives 1. Other cap bits,
     * such as 0x300, throw and abort the whole pen conversion.
     */
    private static void setEndCap(Pen2 pen, int endCap) {
        int style;
        switch (endCap) {
            case 512:
                style = 0;
                break;
            case 0:
                style = 2;
                break;
            case 256:
                style = 1;
                break;
            default:
                throw new ArgumentOutOfRangeException("style", "Unknown pen end cap style.");
        }

        pen.setStartCap(style);
        pen.setEndCap(style);
    }

    /**
     * Join bits 4096 give 1, 8192 give 0, and 0 gives 2. Any other value, such as 0x3000, throws.
     */
    private static void setLineJoin(Pen2 pen, int penJoin) {
        int style;
        switch (penJoin) {
            case 4096:
                style = 1;
                break;
            case 8192:
                style = 0;
                break;
            case 0:
                style = 2;
                break;
            default:
                throw new ArgumentOutOfRangeException("style", "Unknown pen join style.");
        }

        pen.setLineJoin(style);
    }

    private PenConverter() {
    }
}
