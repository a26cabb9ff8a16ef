/*
 * Adapts int-pixel ImageProcessor calls to a byte-oriented RegionProcessor. A subclass converts
 * the pixels, and the bytes go to the target with the same rectangle, stride and start offset.
 * When the target can be cast to StreamSink, the sink's state is saved before each call and
 * restored if converting or forwarding throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StreamSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class IntToByteConverter implements ImageProcessor
{
    private final RegionProcessor target;
    private final StreamSink pool;

    protected IntToByteConverter(RegionProcessor target)
    {
        this.target = target;
        // A null result here selects the plain forwarding path in process.
        this.pool = TypeHelper.cast(target, StreamSink.class);
    }

    protected abstract byte[] convertToBytes(int[] pixels);

    @Override
    public void process(Rectangle2 rect, int[] pixels, Point2 stride, Point2 startOffset)
    {
        if (pool != null)
        {
           Object current = pool.getState();
            // The flag is cleared only after target.process returns, and conversion runs inside
            // the try. A failure in either step therefore restores the saved state, while on
            // success the target's new state is kept.
            boolean shouldUnmarkNow = true;
            try
            {
                target.process(rect, convertToBytes(pixels), stride, startOffset);
                shouldUnmarkNow = false;
            }
            finally
            {
                if (shouldUnmarkNow)
                    pool.setState(current);
            }
        }
        else
        {
            target.process(rect, convertToBytes(pixels), stride, startOffset);
        }
    }
}
