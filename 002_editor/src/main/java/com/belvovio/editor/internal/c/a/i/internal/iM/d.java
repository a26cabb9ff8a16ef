/*
 * Variant of c that defaults photometric to 3 and adds a color map step, m(). That step picks a
 * palette from the first bits-per-sample value of p() and stores it. It takes the color map from
 * p() when id 320 is present, and otherwise keeps the map the private set holds after the palette
 * is set.
 */
package com.belvovio.editor.internal.c.a.i.internal.iM;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.ch.b;

import java.util.function.Predicate;

/**
 * Represents TIFF palette tag builder
 */
public class d extends c {
    public d(RasterImage image, TiffOptions options, Rectangle croppingRectangle) {
        super(image, options, croppingRectangle.Clone());
    }

    @Override
    public void f() {
        TiffOptions imageOptions = this.p();
        // Used only when p() has no tag 262.
        int photometric = 3;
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
    public void m() {
        TiffOptions imageOptions = this.p();
        TiffOptions tagOptions = this.a();

        int[] bitsPerSample = imageOptions.getBitsPerSample();
        // Only a first value of exactly 8 selects the 8-bit palette; a null array or any other
        // first value, such as 4, gives the 4-bit one.
        tagOptions.setPalette(bitsPerSample != null && bitsPerSample[0] == 8 ? ColorPaletteHelper.create8Bit() : ColorPaletteHelper.create4Bit());

        int[] colorMap = tagOptions.getColorMap();
        if (imageOptions.isTagPresent(320)) {
            colorMap = imageOptions.getColorMap();
        }

        tagOptions.setColorMap(colorMap);

        TiffDataType colorMapTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 320);
        if (colorMapTag != null) {
            r().addItem(colorMapTag);
        }
    }
}
