package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * A frame of an animation (APNG, WebP): its place on the canvas, how long it shows and what is done with
 * it before the next frame.
 */
public interface ApngFrame2 {
    /**
     * @return the frame duration, in milliseconds
     */
    int getFrameTime();

    int getFrameTop();

    int getFrameLeft();

    /**
     * @return the disposal method applied after the frame is shown
     */
    int getDisposalMethod();

    /**
     * @return the frame drawn over the canvas it belongs to
     */
    RasterImage4 getFullFrame();
}
