package com.belvovio.editor.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * The nearest color ditherer class.
 */
public class NearestColorDitherer extends Ditherer {
    /**
     * The sink.
     */
    private final InputHandler sink3;
    /**
     * The palette values.
     */
    private final int[] paletteLookup;
    /**
     * The colors cache.
     */
    private final Dictionary<Integer, Integer> colorCache = new Dictionary<Integer, Integer>();

    /**
     * Initializes a new instance of the NearestColorDitherer class.
     *
     * @param width
     *          The image width.
     * @param height
     *          The image height.
     * @param workArea
     *          Work area.
     * @param bpp
     *          The bits per pixel count.
     * @param sink
     *          The input handler sink.
     */
    public NearestColorDitherer(int width, int height, IntRectangle workArea, int bpp, InputHandler sink,
                                boolean useTransparency, int transparentIndex, int replacementIndex) {
        // No custom palette is passed, so the palette is always the default one for bpp.
        super(width, height, bpp, workArea.deepClone(), sink, useTransparency, transparentIndex, replacementIndex, null);

        sink3 = sink;
        paletteLookup = this.palette.getEntries();
    }

    /**
     * Copies the content of the pixel buffer to the target processor.
     *
     * @param srcArea
     *          Area of source buffer to copy.
     * @param srcBuffer
     *          Source pixel buffer.
     * @param dstPoint
     *          Destination point.
     * @param srcFormat
     *          The bottom-right point of the area.
     */
    @Override
    public void process(IntRectangle srcArea, int[] srcBuffer, Point2 dstPoint, Point2 srcFormat) {
        int index = 0;
        int count = srcArea.getWidth() * srcArea.getHeight();

        // Reads width * height values starting at index 0 and rewrites srcBuffer in place.
        while (index < count) {
            int color = srcBuffer[index];

            // Transparent values are left unchanged and are not cached.
            if (useTransparency && color == transparentIndex) {
                index++;
                continue;
            }

            // Results are cached per input color, one entry for each distinct color, for the life
            // of this ditherer. Repeated colors skip the nearest-color search.
            if (colorCache.containsKey(color)) {
                color = colorCache.get_Item(color);
                srcBuffer[index] = color;
            } else {
                int mapped = paletteLookup[this.paletteMapper.getNearestIndex(srcBuffer[index])];
                mapped = applyTransparency(mapped);

                srcBuffer[index] = mapped;
                colorCache.set_Item(color, mapped);
            }

            index++;
        }

        // The sink receives copies of the area and points, but the same buffer.
        sink3.process(srcArea.deepClone(), srcBuffer, dstPoint.copy(), srcFormat.copy());
    }
}
