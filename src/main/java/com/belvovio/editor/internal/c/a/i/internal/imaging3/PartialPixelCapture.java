/*
 * Records the arguments of the latest process call so a caller can read them back after a loader
 * fills it. The pixel array is kept by reference, while bounds, origin and offset are copied into
 * fields reused across calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class PartialPixelCapture implements IPartialArgb32PixelLoader {
    private final Rectangle bounds = new Rectangle();
    private final Point origin = new Point();
    private final Point offset = new Point();
    /**
     * Null until process first runs.
     */
    private int[] pixels;

    public final int[] getPixels() {
        return this.pixels;
    }

    /**
     * Returns the live field, so a later process call changes what an earlier caller holds.
     */
    public final Rectangle getBounds() {
        return this.bounds;
    }

    private void setBounds(Rectangle value) {
        value.CloneTo(this.bounds);
    }

    public final Point getOrigin() {
        return this.origin;
    }

    public final Point getOffset() {
        return this.offset;
    }

    @Override
    public final void process(Rectangle window, int[] pixels, Point origin, Point offset) {
        this.pixels = pixels;
        this.setBounds(window);
        origin.CloneTo(this.origin);
        offset.CloneTo(this.offset);
    }
}
