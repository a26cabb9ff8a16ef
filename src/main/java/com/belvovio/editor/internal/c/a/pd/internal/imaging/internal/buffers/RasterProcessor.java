package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * For internal use.
 * Contains methods to process raster data.
 */
public interface RasterProcessor extends Disposable {

    /**
     * For internal use.
     * Processes the pixels.
     *
     * @param pixels          The pixels.
     * @param boundsRectangle The bounds rectangle.
     * @param from            From point.
     * @param to              To point.
     */
    void processPixels(int[] pixels, Rectangle2 boundsRectangle, Point2 from, Point2 to);

    /**
     * For internal use.
     * Prepares for processing pixels.
     */
    void prepare();
}
