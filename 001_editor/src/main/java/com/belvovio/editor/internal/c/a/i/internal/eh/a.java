/*
 * Converts a drawing brush into a metafile object for the object table. Solid, hatch and both
 * multicolor gradient brushes become an EmfLogBrushEx that holds an ARGB color and a brush style.
 * A texture brush becomes a pattern brush that wraps a device-independent bitmap built by c.a.
 * Hatch styles are remapped through a(int); any other brush type is rejected.
 */
package com.belvovio.editor.internal.c.a.i.internal.eh;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * An object used to encapsulate conversion logic from Emf+ to Emf brushes format.
 */

public final class a {

    /**
     * Converts the specified brush object to the equivalent metafile object
     * that can be used in the object table.
     *
     * @param brush brush object to convert
     * @return equivalent metafile object
     */
    public static MetaObject a(Brush brush) {
        // A solid brush maps to style 0 and carries the brush's ARGB color unchanged.
        if (brush instanceof SolidBrush) {
            int color = ((SolidBrush) brush).getColor().toArgb();
            EmfLogBrushEx emfBrush = new EmfLogBrushEx();
            emfBrush.setArgb32ColorRef(color);
            emfBrush.setBrushStyle(0);
            return emfBrush;
        } else if (brush instanceof HatchBrush) {
            // Hatch brushes use style 2 and keep only the foreground color; the hatch index comes
            // from a(int) below.
            HatchBrush hb = (HatchBrush) brush;
            int hatch = a(hb.getHatchStyle());
            int color = hb.getForegroundColor().toArgb();
            EmfLogBrushEx emfBrush = new EmfLogBrushEx();
            emfBrush.setArgb32ColorRef(color);
            emfBrush.setBrushStyle(2);
            emfBrush.setBrushHatch(hatch);
            return emfBrush;
        } else if (brush instanceof TextureBrush) {
            TextureBrush tb = (TextureBrush) brush;
            // Crops the texture image to its image rectangle and encodes it as a DIB; c.a throws
            // NotSupportedException when the image is not a raster image.
            WmfDeviceIndependentBitmap dibMetafile = c.a(tb.getImage(), tb.getImageRectangle());
            com.belvovio.editor.internal.c.a.i.internal.dW.a patternBrush =
                    new com.belvovio.editor.internal.c.a.i.internal.dW.a();
            patternBrush.a(dibMetafile);
            patternBrush.a(0);
            return patternBrush;
        } else if (brush instanceof LinearMulticolorGradientBrush) {
            LinearMulticolorGradientBrush gb = (LinearMulticolorGradientBrush) brush;
            // The gradient is flattened to a solid style-0 brush of its first interpolation color;
            // an empty color array throws ArrayIndexOutOfBoundsException here.
            int color = gb.getInterpolationColors().getColors()[0].toArgb();
            EmfLogBrushEx emfBrush = new EmfLogBrushEx();
            emfBrush.setArgb32ColorRef(color);
            emfBrush.setBrushStyle(0);
            return emfBrush;
        } else if (brush instanceof PathMulticolorGradientBrush) {
            PathMulticolorGradientBrush gb = (PathMulticolorGradientBrush) brush;
            int color = gb.getInterpolationColors().getColors()[0].toArgb();
            EmfLogBrushEx emfBrush = new EmfLogBrushEx();
            emfBrush.setArgb32ColorRef(color);
            emfBrush.setBrushStyle(0);
            return emfBrush;
        } else {
            // Reached by any brush type not matched above, and by null, since instanceof is false
            // for null.
            throw new ArgumentOutOfRangeException("brush", "Support only SolidBrush, HatchBrush and TextureBrush.");
        }
    }

    /**
     * Converts the specified hatch style value to the equivalent metafile brush hatch value.
     *
     * @param style hatch style value to convert
     * @return equivalent brush hatch value
     */
    public static int a(int style) {
        // Styles 0 to 5 pass through unchanged, the listed higher styles collapse to 0 or 1, and
        // any other value falls to 0; for example 26 returns 1 and 30 returns 0.
        switch (style) {
            case 0:
            case 25:
            case 27:
            case 29:
            case 32:
            case 39:
                return 0;
            case 1:
            case 24:
            case 26:
            case 28:
            case 33:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * The private constructor blocks instantiation of this static-only class.
     */
    private a() {
    }
}
