/*
 * Builds one image-wide band from narrower pixel pieces and tracks how many columns have arrived.
 * Pixel storage is left to PartialArgb32Loader. The band counts as complete when the rectangle
 * accumulated so far equals the band's area.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiledbuffers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PartialArgb32Loader;

public class PixelRowAccumulator extends PartialArgb32Loader {
    private final Rectangle accumulated = new Rectangle();

    public PixelRowAccumulator(Rectangle area) {
        super(area);
    }

    public final boolean isComplete() {
        return Rectangle.op_Equality(this.accumulated, this.getArea());
    }

    public final Rectangle getAccumulated() {
        return this.accumulated.Clone();
    }

    @Override
    public void process(Rectangle pixelsRectangle, int[] pixels, Point destination, Point source) {
        if (this.accumulated.getRight() < this.getArea().getRight()) {
            super.process(pixelsRectangle, pixels, destination, source);
            if (this.accumulated.isEmpty()) {
                pixelsRectangle.CloneTo(this.accumulated);
            } else {
                this.accumulated.setWidth(this.accumulated.getWidth() + pixelsRectangle.getWidth());
            }

        } else {
            throw new ArgumentOutOfRangeException("pixelsRectangle");
        }
    }
}
