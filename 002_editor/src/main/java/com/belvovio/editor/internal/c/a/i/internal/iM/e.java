/*
 * Variant of c for three-sample data. Its constructor swaps in a TiffOptions(17) set,
 * bits-per-sample defaults to {8, 8, 8} and photometric defaults to 2. Both d() and n() first run
 * b(...) to store bits-per-sample, then pick tag 258 and 277 respectively.
 */
package com.belvovio.editor.internal.c.a.i.internal.iM;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.ch.b;

import java.util.function.Predicate;

public class e extends c {
    /**
     * Shared default passed to setBitsPerSample whenever p() lacks id 258.
     */
    private static final int[] a = new int[]{8, 8, 8};

    public e(RasterImage image, TiffOptions options, Rectangle croppingRectangle) {
        super(image, options, croppingRectangle.Clone());

        // Replaces the set made by a's constructor; every step run later uses this one.
        this.a(new TiffOptions(17));
    }

    @Override
    public void d() {
        TiffOptions tagOptions = this.b(this.p());
        TiffDataType imageBits = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) dt -> dt.getTagId() == 258);
        if (imageBits != null) {
            r().addItem(imageBits);
        }
    }

    @Override
    public void f() {
        TiffOptions imageOptions = this.p();
        int photometric = 2;
        if (imageOptions.isTagPresent(262)) {
            photometric = imageOptions.getPhotometric();
        }

        TiffOptions tagOptions = this.a();
        tagOptions.setPhotometric(photometric);
        TiffDataType photometricTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 262);
        if (photometricTag != null) {
            r().addItem(photometricTag);
        }
    }

    @Override
    public void n() {
        TiffOptions tagOptions = this.b(this.p());
        TiffDataType samplePerPixelTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 277);
        if (samplePerPixelTag != null) {
            r().addItem(samplePerPixelTag);
        }
    }

    /**
     * Stores bits-per-sample and returns the set, so d() and n() see the same value whichever runs
     * first.
     */
    private TiffOptions b(TiffOptions imageOptions) {
        int[] bitsPerSample = e.a;
        if (imageOptions.isTagPresent(258)) {
            bitsPerSample = imageOptions.getBitsPerSample();
        }

        TiffOptions tagOptions = this.a();
        tagOptions.setBitsPerSample(bitsPerSample);
        return tagOptions;
    }
}
