/*
 * An RGB bitmap that turns source color components into three RGB bytes per pixel for BitmapBase.
 * Components pass straight through when lookupTable is an ICC-based space whose alternate is an
 * ICC RGB space; otherwise lookupTable converts them. useDirectComponents and mapComponents make
 * the same test. Alpha is kept as a single byte set through setAlpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccBasedColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccRgbColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageObjectBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.transform.ITransformSource;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformCallback;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformSettings;

public class Bitmap24BitRgb extends BitmapBase implements MaskedBitmap {
    /**
     * mapComponents fills and returns this same array on every call, so each result must be used
     * before the next call.
     */
    private final byte[] pixel = new byte[3];

    public Bitmap24BitRgb(ImageObjectBase image, int w, int h, int bpc, TransformSettings transformSettings, ITransformSource source, TransformCallback callback, double scaleX, double scaleY) {
        super(image, w, h, bpc, 2498570, transformSettings, source, callback, scaleX, scaleY);
    }

    @Override
    protected boolean useDirectComponents() {
        IccBasedColorSpace iccColorSpace = TypeHelper.castTo(lookupTable, IccBasedColorSpace.class);
        if (iccColorSpace != null && TypeHelper.isInstanceOf(iccColorSpace.getAlternateSpace(), IccRgbColorSpace.class)) {
            return false;
        }

        return true;
    }

    @Override
    protected byte[] mapComponents(double[] rgb) {
        IccBasedColorSpace icc = TypeHelper.castTo(lookupTable, IccBasedColorSpace.class);

        // ICC-based spaces with an RGB alternate take the components as they are
        if (icc != null && TypeHelper.isInstanceOf(icc.getAlternateSpace(), IccRgbColorSpace.class)) {
            pixel[0] = TypeHelper.toByte(Double.valueOf(rgb[0] * 255.0), 14);
            pixel[1] = TypeHelper.toByte(Double.valueOf(rgb[1] * 255.0), 14);
            pixel[2] = TypeHelper.toByte(Double.valueOf(rgb[2] * 255.0), 14);
            return pixel;
        }

        // Any other color space converts into the inherited components buffer. The cast to byte
        // keeps the low 8 bits: 1.0 gives 255.0, then int 255, then byte -1, which reads as 0xFF
        // unsigned.
        lookupTable.convertToRgb(rgb, components);
        pixel[0] = (byte) (components[0] * 255.0);
        pixel[1] = (byte) (components[1] * 255.0);
        pixel[2] = (byte) (components[2] * 255.0);
        return pixel;
    }

    @Override
    public void setAlpha(float value) {
        alphaSet = true;
        // The value is scaled and truncated before clamping, so 0.5f gives 127. alphaSet records
        // that an explicit alpha was given.
        alpha = (byte) NumberFormatter.clampToByte((int) (value * 255.0F));
    }
}
