/*
 * Decodes one pixel stored as four 16-bit channels, each low byte first, in blue, green, red,
 * alpha order, into a packed 32-bit ARGB int. The superclass conversion loop calls readPixel once
 * per pixel, and the cursor advances by the eight bytes read here.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public class Argb32ReorderConverter extends Quad16Converter {
    public Argb32ReorderConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer data) {
        super(image, lockInfo, data);
    }

    @Override
    protected int readPixel(ByteCursor sc) {
        // Masking with 255 turns each signed byte into 0..255, so that high << 8 | low rebuilds
        // the 16-bit channel without sign bits.
        int b = sc.readByte() & 255;
        int b2 = sc.readByte() & 255;
        int g = sc.readByte() & 255;
        int g2 = sc.readByte() & 255;
        int r = sc.readByte() & 255;
        int r2 = sc.readByte() & 255;
        int a = sc.readByte() & 255;
        int a2 = sc.readByte() & 255;

        // Each color keeps only the low 8 bits of JavaImageHelper.as8BitColorComponent. Alpha is scaled separately by
        // scaleSample.
        b = JavaImageHelper.as8BitColorComponent(b2 << 8 | b);
        b = b & 0xFF;
        g = JavaImageHelper.as8BitColorComponent(g2 << 8 | g);
        g = g & 0xFF;
        r = JavaImageHelper.as8BitColorComponent(r2 << 8 | r);
        r = r & 0xFF;
        a = scaleSample(a, a2);
        return a << 24 | r << 16 | g << 8 | b;
    }
}
