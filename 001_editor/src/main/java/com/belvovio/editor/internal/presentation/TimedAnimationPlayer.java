/*
 * Passes the duration and raster content straight to ImageFrame and adds
 * IPresentationAnimationPlayer, keeping no state of its own.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;

class TimedAnimationPlayer extends ImageFrame implements IPresentationAnimationPlayer {
    TimedAnimationPlayer(double duration, RasterBitmap content) {
        super(duration, content);
    }

    @Override
    public final void setTimePosition(double value) {
    }
}
