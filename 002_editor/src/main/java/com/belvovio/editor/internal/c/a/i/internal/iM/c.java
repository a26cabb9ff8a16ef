/*
 * Variant of a whose bits-per-sample step defaults to {8}; every other step is inherited. The
 * cropping rectangle is cloned before it is passed on.
 */
package com.belvovio.editor.internal.c.a.i.internal.iM;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.ch.b;

import java.util.function.Predicate;

/**
 * Represents TIFF grayscale8 tag builder
 */
public class c extends a {
    public c(RasterImage image, TiffOptions options, Rectangle croppingRectangle) {
        super(image, options, croppingRectangle.Clone());
    }

    @Override
    public void d() {
        TiffOptions imageOptions = this.p();
        // Unlike a.d(), tag 277 is not picked here, so this step adds at most one tag.
        int[] bitsPerSample = new int[]{8};
        if (imageOptions.isTagPresent(258)) {
            bitsPerSample = imageOptions.getBitsPerSample();
        }

        TiffOptions tagOptions = this.a();
        tagOptions.setBitsPerSample(bitsPerSample);
        TiffDataType imageBits = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 258);
        if (imageBits != null) {
            r().addItem(imageBits);
        }
    }
}
