package com.belvovio.editor.internal.c.a.s.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pixelio.PixelRowProcessor;
import com.belvovio.editor.internal.c.a.s.internal.pixelio.TokenizerBase;

/**
 * Adapts tokenizer row callbacks to a pixel row processor.
 */
class RenderForwarder implements TokenizerBase
{
    private final PixelRowProcessor target;

    RenderForwarder(PixelRowProcessor target)
    {
        this.target = target;
    }

    @Override
    public void decodeRows(Rectangle2 region, byte[] buffer, Vector2 offset, Vector2 stride)
    {
        // The buffer is dropped and null is passed on. Only the region, offset and stride reach
        // the target.
        this.target.processPixels(region.copy(), null, offset.toPoint(), stride.toPoint());
    }
}
