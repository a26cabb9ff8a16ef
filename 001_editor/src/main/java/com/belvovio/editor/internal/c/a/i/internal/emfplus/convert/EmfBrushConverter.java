/*
 * Turns EMF log brushes and DIB pattern brushes into drawing brushes, and folds transforms into
 * brush layouts. createBrush picks a solid or hatch brush from the brush style and hatch value,
 * sometimes using the caller's fore or back color. loadBrush builds a texture brush from
 * serialized bitmap bytes. applyTransform is also used when a pen is scaled. A grayscale palette,
 * held weakly in static state, serves the nearest-color cases.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.c.a.i.internal.in.WmfBitmapSerializer;
import com.belvovio.editor.internal.c.a.i.internal.brushes.DibPatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.StyleBase;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;

//Helper class for converting EMF(+) brush to GDI+.
public final class EmfBrushConverter {
    /**
     * Weak reference lets the garbage collector reclaim the palette between uses. getPalette
     * recreates it whenever get returns null.
     */
    private static WeakReference<IColorPalette> cachedPalette = new WeakReference<IColorPalette>(null);

    /**
     * Returns null in three cases: a null brush, a brush style other than 0 and 2, or style 2 with
     * a hatch value outside 0 to 11.
     */
    public static Brush2 createBrush(EmfLogBrushEx brush, int backColor, int foreColor) {
        if (brush == null)
            return null;

        Brush2 item = null;
        switch (brush.getBrushStyle()) {
            case 0:
                item = new SolidBrush2(new Color2(brush.getArgb32ColorRef()));
                break;
            case 2:
                // Hatch values 0 to 5 are passed to HatchBrush2 unchanged, drawing the pattern in
                // the brush color over backColor.
                switch (brush.getBrushHatch()) {
                    case 3:
                        item = new HatchBrush2(3, new Color2(brush.getArgb32ColorRef()),
                                new Color2(backColor));
                        break;
                    case 4:
                        item = new HatchBrush2(4, new Color2(brush.getArgb32ColorRef()),
                                new Color2(backColor));
                        break;
                    case 5:
                        item = new HatchBrush2(5, new Color2(brush.getArgb32ColorRef()),
                                new Color2(backColor));
                        break;
                    case 2:
                        item = new HatchBrush2(2, new Color2(brush.getArgb32ColorRef()),
                                new Color2(backColor));
                        break;
                    case 0:
                        item = new HatchBrush2(0, new Color2(brush.getArgb32ColorRef()),
                                new Color2(backColor));
                        break;
                    case 1:
                        item = new HatchBrush2(1, new Color2(brush.getArgb32ColorRef()),
                                new Color2(backColor));
                        break;

                    // Values 6 to 11 give a solid brush instead. Each pair shares one source
                    // color: 6 and 7 use the brush color, 8 and 9 use foreColor, 10 and 11 use
                    // backColor. The odd member of each pair runs the color through the grayscale
                    // palette first.
                    case 6:
                        item = new SolidBrush2(new Color2(brush.getArgb32ColorRef()));
                        break;
                    case 7:
                        item = new SolidBrush2(getNearestColor(brush.getArgb32ColorRef()));
                        break;

                    case 8:
                        item = new SolidBrush2(new Color2(foreColor));
                        break;
                    case 9:
                        item = new SolidBrush2(getNearestColor(foreColor));
                        break;

                    case 10:
                        item = new SolidBrush2(new Color2(backColor));
                        break;
                    case 11:
                        item = new SolidBrush2(getNearestColor(backColor));
                        break;
                }
                break;
        }

        return item;
    }

    /**
     * Serializes the pattern's bitmap buffer to a stream and copies all of it into a
     * TextureBrush2. The given transform becomes the brush layout. The finally block disposes of
     * the stream even if building the brush throws.
     */
    public static Brush2 loadBrush(DibPatternBrush pattern, Matrix2 transform) {
        Stream ms = WmfBitmapSerializer.toStream(pattern.getBitmapBuffer(), true);
        try {
            TextureBrush2 item = new TextureBrush2(StreamUtil2.readAllBytes(ms), 0);
            item.setLayout(transform);

            return item;
        } finally {
            ms.dispose();
        }
    }

    public static void applyTransform(Brush2 brush, Matrix2 transform) {
        StyleBase item = TypeHelper.as(brush, StyleBase.class);
        if (item != null) {
            // A non-identity layout is multiplied by transform in place, so earlier transforms are
            // kept. A missing or identity layout is simply replaced. Brushes that are not a
            // StyleBase are left unchanged.
            if ((item.getLayout() != null) && (!item.getLayout().isIdentity())) {
                item.getLayout().multiply(transform);
            } else {
                item.setLayout(transform);
            }
        }
    }

    /**
     * The palette is kept in a local variable, so it stays reachable until it is returned, even if
     * the weak reference is cleared meanwhile.
     */
    private static IColorPalette getPalette() {
        IColorPalette palette = cachedPalette.get();
        if (palette == null) {
            palette = ColorPaletteHelper.create8BitGrayscale(false);
            cachedPalette = new WeakReference<IColorPalette>(palette);
        }

        return palette;
    }

    /**
     * Looks up the palette entry nearest to argb32 and builds the Color2 from the index that
     * lookup returns.
     */
    private static Color2 getNearestColor(int argb32) {
        int index = getPalette().getNearestColorIndex(argb32);
        return new Color2(index);
    }

    private EmfBrushConverter() {
    }
}
