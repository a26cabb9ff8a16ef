/*
 * Holds an ordered list of frames over one image and rectangle, each frame built from a graphics
 * path. addFrame appends a frame numbered by its position. Each frame creates new source and
 * target images through FrameFactory every time they are requested.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.FrameFactory;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameSource;

public final class FrameSet extends FrameCollection {
    private final ObjectList<FrameSource> frames;


    private FrameSet(ObjectBase options, RasterImage4 image, Rectangle2 bounds) {
        // The bounds are cloned here and again in create, so later changes to the caller's
        // rectangle do not reach the set.
        super(options, image, bounds.Clone());
        this.frames = new ObjectList<FrameSource>();
    }

    @Override
    public FrameSource[] getFrames() {
        // Returns a new array on each call, so callers cannot change the list through it.
        return this.frames.toArray(new FrameSource[0]);
    }

    public static FrameSet create(ObjectBase options, RasterImage4 image, Rectangle2 bounds) {
        return new FrameSet(options, image, bounds.Clone());
    }

    public final void addFrame(GraphicsPath3 path, final boolean isGlueAndDown) {
        // The index is the list size before adding, so frames are numbered 0, 1, 2 in the order
        // they are added; the flag is stored as the frame's cacheable setting.
        this.frames.addItem(new Frame(this, this.frames.size(), path, isGlueAndDown));
    }

    private static class Frame implements FrameSource {
        private final FrameSet owner;
        private final int index;
        private final GraphicsPath3 source;
        private final boolean cacheable;

        public Frame(FrameSet owner, int index, GraphicsPath3 source, boolean cacheable) {
            this.owner = owner;
            this.index = index;
            this.source = source;
            this.cacheable = cacheable;
        }

        @Override
        public final int getCount() {
            // Returns the frame's position in the set, not a count.
            return this.index;
        }

        @Override
        public final RasterImage4 getSourceImage() {
            return (RasterImage4) FrameFactory.createFrame(this.owner.options, this.owner.bounds, this.owner.image, this.source, this.cacheable);
        }

        @Override
        public final RasterImage4 getTargetImage() {
            // The target uses new options with no outline and the owner's bounds, keeping only the
            // outline source from the owner's options.
            ObjectBase options = new ObjectBase();
            options.setOutline(FrameFactory.noOutline());
            options.setBounds(this.owner.bounds);
            options.getOutline().setSource(this.owner.options.getOutline().getSource());
            return (RasterImage4) FrameFactory.createFrame(options, this.source, this.cacheable);
        }
    }
}
