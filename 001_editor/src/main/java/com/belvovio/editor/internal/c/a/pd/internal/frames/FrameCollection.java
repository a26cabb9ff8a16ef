package com.belvovio.editor.internal.c.a.pd.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.iterators.ArrayIterator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;

import java.util.Iterator;

/**
 * Declares collection of image frames.
 */
public abstract class FrameCollection extends DisposableObject implements Iterable<FrameSource> {

    /**
     * The decomposition options.
     */
    public final ObjectBase options;

    /**
     * The image.
     */
    protected final RasterImage image;

    /**
     * The bounds.
     */
    protected final Rectangle bounds = new Rectangle();

    /**
     * The bounds are copied into this collection's own rectangle, so later changes to the caller's
     * rectangle do not affect it.
     */
    protected FrameCollection(ObjectBase options, RasterImage image, Rectangle bounds) {
        this.options = options;
        this.image = image;
        bounds.CloneTo(this.bounds);
    }

    /**
     * Gets the frames.
     *
     * @return The frames.
     */
    public abstract FrameSource[] getFrames();

    /**
     * The count of frames.
     */
    public final int getFrameCount() {
        // Count, indexing and iteration all call getFrames again. An index outside 0..count-1
        // fails at the array access.
        return getFrames().length;
    }

    /**
     * Gets the frame.
     *
     * @param index
     * The index of the frame to get.
     *
     * @return The frame.
     */
    public final FrameSource getFrame(int index) {
        return getFrames()[index];
    }

    /**
     * Gets iterator for collection.
     *
     * @return The iterator.
     */
    @Override
    public final Iterator<FrameSource> iterator() {
        // Iteration walks the array returned by getFrames at the time of this call.
        return new ArrayIterator<FrameSource>(getFrames());
    }
}
