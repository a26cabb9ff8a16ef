/*
 * An RGB bitmap with three bytes per pixel that maps source components to RGB bytes and offers a
 * public entry point for writing whole rows of byte components. mapComponents scales components
 * directly when useDirectComponents returns false and otherwise converts them through lookupTable.
 * copyRow stores one pixel with the red and blue bytes swapped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageObjectBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.transform.ITransformSource;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformCallback;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformSettings;

public class Bitmap24BitRgbMasked extends BitmapBase {
    /**
     * mapComponents returns this same array each time, so callers must use or copy it before the
     * next call.
     */
    private byte[] pixel = new byte[3];

    public Bitmap24BitRgbMasked(ImageObjectBase image, int w, int h, int bpc, TransformSettings transformSettings, ITransformSource source, TransformCallback callback, double scaleX, double scaleY) {
        super(image, w, h, bpc, 137224, transformSettings, source, callback, scaleX, scaleY);
    }

    public void setComponents(int y, byte[] rgb) {
        super.writeComponents(y, rgb);
    }

    @Override
    protected byte[] mapComponents(double[] rgb) {
        if (!useDirectComponents()) {
            pixel[0] = TypeHelper.toByte(Double.valueOf(rgb[0] * 255.0), 14);
            pixel[1] = TypeHelper.toByte(Double.valueOf(rgb[1] * 255.0), 14);
            pixel[2] = TypeHelper.toByte(Double.valueOf(rgb[2] * 255.0), 14);
            return pixel;
        }

        lookupTable.convertToRgb(rgb, components);
        pixel[0] = (byte) (components[0] * 255.0);
        pixel[1] = (byte) (components[1] * 255.0);
        pixel[2] = (byte) (components[2] * 255.0);
        return pixel;
    }

    // stores the pixel in BGR order
    protected void copyRow(int y, byte paletteIndex, byte[] row) {
        // The index is scaled to a byte offset, so index 2 starts at byte 6. paletteIndex is not
        // used here.
        y = y * 3;
        getData()[y] = row[2];
        getData()[y + 1] = row[1];
        getData()[y + 2] = row[0];
    }
}
