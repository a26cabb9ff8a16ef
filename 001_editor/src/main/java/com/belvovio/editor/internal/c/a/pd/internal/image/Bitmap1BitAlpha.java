/*
 * A 1-bit indexed bitmap whose palette entry 0 is fully transparent, so index-0 pixels vanish and
 * index-1 pixels draw in the second palette color. The constructor lets IndexedBitmap1Bit build
 * its white and black palette first and then overwrites entry 0. After that, setAlpha changes only
 * the alpha of entry 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.transform.ITransformSource;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformCallback;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformSettings;

public class Bitmap1BitAlpha extends IndexedBitmap1Bit implements MaskedBitmap {
    public Bitmap1BitAlpha(ImageObjectBase image, int w, int h, int bpc, TransformSettings transformSettings, ITransformSource source, TransformCallback callback, double scaleX, double scaleY) {
        super(image, w, h, bpc, transformSettings, source, callback, scaleX, scaleY);
        
        // first palette entry is fully transparent
        ColorPalette2 colorPalette = getColorMap().getPalette();
        // This runs after the base constructor, so it replaces the opaque white that the base
        // wrote into entry 0; the edited palette is then written back through setPalette.
        Color2.fromArgb(0, 0, 0, 0).copyTo(colorPalette.getColors()[0]);
        getColorMap().setPalette(colorPalette);
    }

    @Override
    public void setAlpha(float value) {
        alphaSet = true;

        Color2 firstColor = getColorMap().getPalette().getColors()[0];
        ColorPalette2 palette = getColorMap().getPalette();
        palette.getColors()[0] = firstColor;
        // The alpha is value scaled to 0..255 and truncated, so 0.5 gives 127. Entry 1 keeps its
        // red, green and blue, and entry 0 stays transparent.
        Color2.fromArgb((int) (255 * value), getColorMap().getPalette().getColors()[1].getRed() & 255, getColorMap().getPalette().getColors()[1].getGreen() & 255, getColorMap().getPalette().getColors()[1].getBlue() & 255).copyTo(palette.getColors()[1]);

        getColorMap().setPalette(palette);
    }
}
