package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Replaces a target color value and zero pixels before passing pixels to the next processor.
 */
public class ReplaceColorFilter implements LongFunction, ImageProcessor
{
    /**
     * Pixels equal to targetValue, and pixels equal to 0, are both rewritten to replacementValue.
     */
    private final int targetValue;
    private final int replacementValue;
    private final ImageProcessor nextProcessor;

    /**
     * Replaces the color filter.
     *
     * @param targetValue
     *            Target color value
     * @param replacementValue
     *            Replacement color value
     * @param next
     *            Next color processor
     */
    public ReplaceColorFilter(int targetValue, int replacementValue, ImageProcessor next)
    {
        this.targetValue = targetValue;
        this.replacementValue = replacementValue;
        this.nextProcessor = next;
    }

    /**
     * Processes the array of pixels.
     *
     * @param bounds
     *            Bounds
     * @param pixels
     *            Pixels
     * @param first
     *            First point
     * @param last
     *            Last Point
     */
    @Override
    public void process(Rectangle2 bounds, int[] pixels, Point2 first, Point2 last)
    {
        // Rewrites the caller's array in place before forwarding it. With targetValue 0, only zero
        // pixels change.
        for (int i = 0; i < pixels.length; i++)
        {
            if (pixels[i] == this.targetValue
                || pixels[i] == 0)
            {
                pixels[i] = this.replacementValue;
            }
        }

        // The next processor receives bounds.Clone() rather than the caller's rectangle.
        this.nextProcessor.process(bounds.Clone(), pixels, first, last);
    }

	/**
	 * Delegates to the next processor if it is a LongFunction; otherwise returns 0.
	 *
	 * @param imageSize The image size.
	 */    
	@Override
	public long apply(long imageSize) 
	{
		// Adds nothing of its own; the result is 0 when the next processor is not a LongFunction.
		long res = 0;
		LongFunction next = TypeHelper.<LongFunction>asType(
			this.nextProcessor,
			LongFunction.class);

		if (next != null) {
			res += next.apply(imageSize);
		}

		return res;
	}    
}
