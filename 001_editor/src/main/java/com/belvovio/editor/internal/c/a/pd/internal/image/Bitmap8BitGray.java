/*
 * An 8-bit grayscale bitmap backed by a 256-entry palette where index i holds gray level i, so
 * each data byte is both the gray value and the palette index. mapComponents converts source
 * components to one gray byte through lookupTable. copyRow stores that byte at the given index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.transform.ITransformSource;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformCallback;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformSettings;

public class Bitmap8BitGray extends BitmapBase {
    private byte[] pixel = new byte[1];

    public Bitmap8BitGray(ImageObjectBase image, int w, int h, int bpc, TransformSettings transformSettings, ITransformSource source, TransformCallback callback, boolean autoScale, double scaleX, double scaleY) {
        super(image, w, h, bpc, 198659, transformSettings, source, callback, scaleX, scaleY);
        
        ColorPalette2 colorPalette = getColorMap().getPalette();
        Color2[] paletteColors = colorPalette.getColors();
        // gray ramp; with autoScale the alpha follows the gray level
        for (int i = 0; i < 256; i++) {
            // With autoScale, darker entries are more transparent: index 0 has alpha 0 and index
            // 255 is opaque white. Without autoScale, every entry is opaque.
            Color2.fromArgb(autoScale ? i : 255, i, i, i).copyTo(paletteColors[i]);
        }

        getColorMap().setPalette(colorPalette);
    }

    @Override
    protected byte[] mapComponents(double[] rgb) {
        lookupTable.convertToGray(rgb, components);
        pixel[0] = (byte) (components[0] * 255.0);
        return pixel;
    }

    protected void copyRow(int y, byte paletteIndex, byte[] row) {
        getData()[y] = row[0];
    }
}
