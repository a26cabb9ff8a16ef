/*
 * A 1-bit indexed bitmap with a two-entry palette: index 0 is opaque white and index 1 is opaque
 * black by default. lookupTable reduces source components to a single bit, and that bit selects
 * the palette entry. lookupTable falls back to a gray color space when none was supplied. The
 * second entry's color can be changed without touching its alpha, which Bitmap1BitAlpha sets
 * separately.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.GrayColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.transform.ITransformSource;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformCallback;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformSettings;

public class IndexedBitmap1Bit extends BitmapBase {
    private byte[] pixel = new byte[1];

    public IndexedBitmap1Bit(ImageObjectBase image, int w, int h, int bpc, TransformSettings transformSettings, ITransformSource source, TransformCallback callback, double scaleX, double scaleY) {
        super(image, w, h, bpc, 196865, transformSettings, source, callback, scaleX, scaleY);
        ColorPalette2 colorPalette = getColorMap().getPalette();
        Color2.fromArgb(255, 255, 255, 255).copyTo(colorPalette.getColors()[0]);
        Color2.fromArgb(255, 0, 0, 0).copyTo(colorPalette.getColors()[1]);
        getColorMap().setPalette(colorPalette);

        if (lookupTable == null) {
            // Ensures mapComponents has a space to threshold with when the base class left
            // lookupTable unset.
            lookupTable = new GrayColorSpace();
        }
    }

    public Color2 getSecondColor() {
        return getColorMap().getPalette().getColors()[1];
    }

    public void setSecondColor(Color2 value) {
        ColorPalette2 currentPalette = getColorMap().getPalette();
        // keeps the current alpha of the second entry, takes only the RGB of the new color
        Color2.fromArgb(getColorMap().getPalette().getColors()[1].getAlpha() & 255, value.getRed() & 255, value.getGreen() & 255, value.getBlue() & 255).copyTo(currentPalette.getColors()[1]);
        getColorMap().setPalette(currentPalette);
    }

    @Override
    protected byte[] mapComponents(double[] rgb) {
        // The bit goes into the one-byte pixel field, which is returned on every call and so is
        // overwritten by the next one.
        lookupTable.thresholdToBit(rgb, pixel);
        return pixel;
    }
}
