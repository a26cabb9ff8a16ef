package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.i.internal.handlers.InputHandler;

/**
 * <p>Replaces the given palette index, and the zero index, in a decoded block by
 * the desired new index before passing the block on to the inner handler.
 * </p>
 **/
public class PaletteIndexRemapper implements InputHandler {
    private final int oldIndex;
    private final int newIndex;
    private final InputHandler inner;

    public PaletteIndexRemapper(int oldIndex, int newIndex, InputHandler inner) {
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
        this.inner = inner;
    }

    @Override
    public void process(IntRectangle block, int[] pixels, Point2 transparentColorIndex, Point2 size) {
        // Both oldIndex and index 0 become newIndex. The pixels array is changed in place and
        // passed on as it is. Only block, transparent index and size are copied.
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == this.oldIndex || pixels[i] == 0) {
                pixels[i] = this.newIndex;
            }
        }

        this.inner.process(block.copy(), pixels, transparentColorIndex.copy(), size.copy());
    }
}
