/*
 * Turns rows of 32-bit ARGB pixels into CMYK bytes for a TIFF row writer. The bytes are CMYKA
 * instead when the options give 40 bits per pixel. When the options carry an ICC profile stream,
 * the colours are converted from the built-in sRGB v4 profile to that profile. Without one,
 * CmykColorHelper's plain conversion is used. The converted bytes are appended to the inherited
 * buffer at bufferOffset.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmyk;

import com.belvovio.editor.internal.c.a.i.CmykColorHelper;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.tiledbuffers.PixelCursor;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffRowWriter;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmykRowWriter extends TiffRowWriter.RowWriter {
    /**
     * ICC profile stream taken from the options. When it is null, the conversion uses no colour
     * profile.
     */
    private final Stream stream;

    public CmykRowWriter(TiffOptions options, int start, int count, int stride, MemoryManager memoryManager) {
        // The bit depth from the options is handed to the base class; hasAlpha later reads it
        // back.
        super(options, start, count, stride, options.getBitsPerPixel(), memoryManager);
        this.stream = options.getIccProfileStream();
    }

    // 40 bits per pixel means CMYK with an alpha channel
    private boolean hasAlpha() {
        return super.getBitsPerPixel2() == 40;
    }


    @Override
    protected void compositeOntoBackground(int[] pixels, int offset, int count) {
        byte[] cmykaBytes;
        if (hasAlpha()) {
            cmykaBytes = this.stream == null
                    ? CmykColorHelper.toCmykaBytes(pixels, offset, count)
                    : CmykColorHelper.toCmykaBytesIcc(pixels, offset, count, IccProfiles.getSrgbV4Profile().getStream(), this.stream);
        } else {
            cmykaBytes = this.stream == null
                    ? CmykColorHelper.toCmykBytes(pixels, offset, count)
                    : CmykColorHelper.toCmykBytesIcc(pixels, offset, count, IccProfiles.getSrgbV4Profile().getStream(), this.stream);
        }
        System.arraycopy(cmykaBytes, 0, this.buffer, this.bufferOffset, cmykaBytes.length);
        this.bufferOffset += cmykaBytes.length;
    }


    @Override
    protected void writeRowSource(PixelCursor pixelCursor, int start, int width) {
        int arrayIndex = 0;
        int[] pixels = new int[width];
        for (int position = start; position < width; position++) {
            pixels[arrayIndex] = pixelCursor.getPixel(position);
            arrayIndex++;
        }
        this.compositeOntoBackground(pixels, 0, pixels.length);
    }
}
