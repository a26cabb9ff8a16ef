package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.drawing5.ColorConverter2;

/**
 * Writes 16-bit RGB 555 (format 135173) pixels, low byte first. Matching formats take the raw
 * sample; otherwise each sample is turned into ARGB with rgb555ToArgb.
 */
public class Bgr24Locker extends AbstractSingleSampleConverter {
    public Bgr24Locker(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
        super(bitmap, decoderOptions, imageData);
    }

    @Override
    protected int lookupColor(int index) {
        return ColorConverter2.rgb555ToArgb(index);
    }
}
