/*
 * Maps color records and images to brushes and adjusts brush transforms. createPixelSource picks a
 * solid or gradient brush from the record's kind and sub-kind. It uses the green component as the
 * primary color, plus two colors supplied by the caller. Some sub-kinds first snap a color through
 * an 8-bit grayscale palette, which is built lazily and held weakly in a static field, so it is
 * rebuilt after the collector drops it. createFromImage wraps a serialized image in a texture
 * brush, and applyMatrix composes or sets the transform of a shading brush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;

import java.lang.ref.WeakReference;

public final class ImageFactory {

    private ImageFactory() {
    }

    /**
     * The palette is held weakly so it can be reclaimed under memory pressure. getGrayscaleCache
     * is the only method that reads or replaces this reference, and it rebuilds the palette
     * whenever the reference comes back empty.
     */
    private static WeakReference<ColorPalette3> cachedGrayscale;
    static {
        cachedGrayscale = new WeakReference(null);
    }

    /**
     * The red component selects the kind: 0 gives a solid brush of the green color, and 2
     * dispatches on blue. A null record, any other red value, or a blue value above 11 under kind
     * 2 returns null. For example, red 2 with blue 3 yields a GradientPen in mode 3 running from
     * green to opposite.
     */
    public static Brush2 createPixelSource(ColorTriple pair, int opposite, int backColor) {
        if (pair == null) {
            return null;
        }

        Brush2 result = null;
        switch (pair.getRed()) {
        case 0:
            result = new SolidBrush2(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()));
            break;

        case 2:
            // For sub-kinds 0 to 5, the sub-kind number itself is passed as the gradient mode.
            // Sub-kinds 6 to 11 form pairs that choose green, backColor or opposite, and the odd
            // member of each pair routes its color through nearestColor.
            switch (pair.getBlue()) {
            case 0:
                result = new GradientPen(0, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(opposite));
                break;

            case 1:
                result = new GradientPen(1, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(opposite));
                break;

            case 2:
                result = new GradientPen(2, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(opposite));
                break;

            case 3:
                result = new GradientPen(3, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(opposite));
                break;

            case 4:
                result = new GradientPen(4, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(opposite));
                break;

            case 5:
                result = new GradientPen(5, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(opposite));
                break;

            case 6:
                result = new SolidBrush2(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(pair.getGreen()));
                break;

            case 7:
                result = new SolidBrush2(nearestColor(pair.getGreen()));
                break;

            case 8:
                result = new SolidBrush2(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(backColor));
                break;

            case 9:
                result = new SolidBrush2(nearestColor(backColor));
                break;

            case 10:
                result = new SolidBrush2(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor(opposite));
                break;

            case 11:
                result = new SolidBrush2(nearestColor(opposite));
                break;
            }
            break;
        }

        return result;
    }

    public static Brush2 createFromImage(LevelNode image, Matrix2 matrix) {
        // The texture is built from the serialized bytes of the node's parent rather than from the
        // node itself. The given matrix is then set as the brush transform.
        TextureBrush2 background = new TextureBrush2(BitmapSerializer.serialize(image.getParent()), 0);

        background.setTransform(matrix);

        return background;
    }

    /**
     * Only brushes that are Shading2 are changed; any other brush is left as it is. A brush that
     * already has a non-identity matrix gets the new matrix multiplied into it in place. A brush
     * whose matrix is null or identity has its transform replaced instead.
     */
    public static void applyMatrix(Brush2 brush, Matrix2 matrix) {
        Shading2 shadedBrush = TypeHelper.as(brush, Shading2.class);
        if (shadedBrush != null) {
            if (shadedBrush.getMatrix() != null && !shadedBrush.getMatrix().isIdentity()) {
                shadedBrush.getMatrix().multiply(matrix);
            } else {
                shadedBrush.setTransform(matrix);
            }
        }
    }

    private static ColorPalette3 getGrayscaleCache() {
        // get() returns null once the collector has cleared the referent, so the result is checked
        // before use and the palette is recreated in that case.
        ColorPalette3 palette = (ColorPalette3) cachedGrayscale.get();
        if (palette == null) {
            palette = PaletteHelper.create8BitGrayscale(false);
            cachedGrayscale = new WeakReference(palette);
        }
        return palette;
    }

    /**
     * The returned DrawingColor is built from the index that the grayscale palette reports as
     * nearest to the input color.
     */
    private static DrawingColor nearestColor(int color) {
        ColorPalette3 palette = getGrayscaleCache();
        return new DrawingColor(palette.getNearestColorIndex(color));
    }
}
