/*
 * Base for row encoders. It receives ARGB pixel rows as an IndexedRowConverter, has the subclass
 * pack them into bytes, and forwards the bytes to a ScanlineDecoder target. That target can be a
 * PixelDecoder, so encoders and decoders can chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public abstract class PixelEncoder implements IndexedRowConverter
{
    private final ScanlineDecoder target;

    public PixelEncoder(ScanlineDecoder target)
    {
        this.target = target;
    }

    @Override
    public void convert(Rectangle2 rect, int[] pixels, Point2 srcPoint, Point2 scanSize)
    {
        target.decodeRow(rect.copy(), encode(pixels), srcPoint.copy(), scanSize.copy());
    }

    protected abstract byte[] encode(int[] pixels);
}
