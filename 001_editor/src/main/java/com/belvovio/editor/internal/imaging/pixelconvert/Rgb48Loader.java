/*
 * Reads pixels of six bytes each: three 16-bit channels, each low byte first, in red, green, blue
 * order. The cursor callback writes the full 16-bit channels to the raster as three elements, in
 * blue, green, red order. readPixel instead reduces each channel to 8 bits with
 * JavaImageHelper.as8BitColorComponent and packs the three into an opaque int.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator.CursorCallback;
import com.belvovio.editor.internal.pixel.RasterCursor;
import com.belvovio.editor.internal.imaging.raster.LockData;

public class Rgb48Loader extends AbstractPixelLoader {

    public Rgb48Loader (RasterBitmap bitmap, LockData data, RawBitmap decoder) {
        super(bitmap, data, decoder);
    }

    @Override
    protected CursorCallback createCallback() {
        return new CursorCallback() {
            @Override
            public void visit(RasterCursor cursor, ByteCursor byteCursor) {
                int inRedLow = byteCursor.readByte() & 0xFF;
                int inRedHi = byteCursor.readByte() & 0xFF;
                int inGreenLow = byteCursor.readByte() & 0xFF;
                int inGreenHi = byteCursor.readByte() & 0xFF;
                int inBlueLow = byteCursor.readByte() & 0xFF;
                int inBlueHi = byteCursor.readByte() & 0xFF;

                // Example: red bytes 0x34 then 0x12 give 0x1234.
                int red = (inRedHi << 8) | inRedLow;
                int green = (inGreenHi << 8) | inGreenLow;
                int blue = (inBlueHi << 8) | inBlueLow;

                // Each visit makes three writeElement calls, so the raster receives three elements
                // per pixel.
                cursor.writeElement(blue);
                cursor.writeElement(green);
                cursor.writeElement(red);
            }
        };
    }

    @Override
    protected int readPixel(ByteCursor cursor) {
        int inRedLow = cursor.readByte() & 0xFF;
        int inRedHi = cursor.readByte() & 0xFF;
        int inGreenLow = cursor.readByte() & 0xFF;
        int inGreenHi = cursor.readByte() & 0xFF;
        int inBlueLow = cursor.readByte() & 0xFF;
        int inBlueHi = cursor.readByte() & 0xFF;

        int red = JavaImageHelper.as8BitColorComponent((inRedHi << 8) | inRedLow) & 0xFF;
        int green = JavaImageHelper.as8BitColorComponent((inGreenHi << 8) | inGreenLow) & 0xFF;
        int blue = JavaImageHelper.as8BitColorComponent((inBlueHi << 8) | inBlueLow) & 0xFF;

        // Blue is placed in bits 16 to 23 and red in bits 0 to 7, and alpha is set to 0xFF.
        return 0xFF000000 | (blue << 16) | (green << 8) | red;
    }
}
