package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;

/**
 * Provides API for renderer seamless inspection of a vector entity.
 */
public interface GraphicsRenderer {

    /**
     * Renders the specified canvas.
     *
     * @param canvas           The canvas.
     * @param image            The image.
     * @param graphicsDelegate The graphics delegate.
     */
    void render(RasterImage2 canvas, Bitmap2 image, GraphicsContext2 graphicsDelegate);
}
