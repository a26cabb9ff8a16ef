package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

/**
 * This processor replaces pixels equal to the transparent color, as well as pixels with the value zero,
 * by the background color and passes the result to the final processor.
 *
 **/
public class TransparentColorRenderProcessor implements IPartialArgb32PixelLoader {
    private final int transparentColor;
    private final int backgroundColor;
    private final IPartialArgb32PixelLoader finalProcessor;

    /**
     * Initializes a new instance of the <see cref="TransparentColorRenderProcessor" /> class.
     *
     * @param transparentColor The transparent color.
     * @param backgroundColor  The background color.
     * @param finalProcessor   The final processor to receive the converted pixels.
     */
    public TransparentColorRenderProcessor(int transparentColor, int backgroundColor, IPartialArgb32PixelLoader finalProcessor) {
        this.transparentColor = transparentColor;
        this.backgroundColor = backgroundColor;
        this.finalProcessor = finalProcessor;
    }

    /**
     * Process the specified rectangle.
     *
     * @param rectangle The location and size of the pixels within a four-channel ARGB pixels buffer.
     * @param data      The pixels data.
     * @param start     The start point of the rectangle's data.
     * @param length    The length of the rectangle's data.
     */
    @Override
    public void process(Rectangle rectangle, int /* OF INT32 */[] data, Point start, Point length) {
        for (int i = 0; i < data.length; i++)
        {
            // Every element of the array is checked, whatever the rectangle, start and length say.
            // Zero (all channels and alpha 0) is replaced along with the transparent color.
            if (data[i] == transparentColor || data[i] == 0)
            {
                // This overwrites the caller's array in place before it is handed on.
                data[i] = backgroundColor;
            }
        }

        // Copies of the geometry structs are passed, so the final processor cannot alter the
        // caller's values.
        finalProcessor.process(rectangle.Clone(), data, start.Clone(), length.Clone());
    }
}
