/*
 * When apply gets a non-null palette it only null-checks it: a fresh monochrome palette is filled
 * by source.outer.dither with first argument 0 and that object's bits per pixel, and its ARGB32
 * entries replace data[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPaletteHelper;

class DitherCallback extends FrameContainer.MarkupRule {

    final DitherSource source;

    DitherCallback(DitherSource sourceInstance) {

        this.source = sourceInstance;
    }

    @Override
    public void apply(int[][] data, ColorPalette3 rect) {
        if (rect != null) {
            ColorPalette3 contents = ColorPaletteHelper.createMonochrome();
            this.source.outer.dither(0, this.source.outer.getBitsPerPixel(), contents);
            data[0] = contents.getArgb32Entries();
        }
    }

}
