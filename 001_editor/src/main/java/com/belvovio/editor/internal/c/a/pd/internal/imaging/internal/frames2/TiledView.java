/*
 * Groups numbered slots that all draw from one shared buffer over a rectangle of an image, with an
 * optional palette entry per slot index. Each slot builds its source and target images through
 * FrameFactory on every request. The buffer is released when the view is disposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.FrameFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameSource;

public final class TiledView extends FrameCollection {
    private final IntIntDictionary palette;
    private final ObjectList<FrameSource> slots;
    private final CodecInfo sourceBuffer;

    private TiledView(ObjectBase options, Rectangle2 bounds, RasterImage4 image, CodecInfo buffer, IntIntDictionary palette) {
        super(options, image, bounds.Clone());
        // The buffer is shared by every slot rather than copied, so disposing the view releases it
        // for all of them.
        this.sourceBuffer = buffer;
        this.palette = palette;
        this.slots = new ObjectList<FrameSource>();
    }

    @Override
    public FrameSource[] getFrames() {
        return this.slots.toArray(new FrameSource[0]);
    }

    public static TiledView create(ObjectBase options, Rectangle2 bounds, RasterImage4 image, CodecInfo buffer, IntIntDictionary palette) {
        return new TiledView(options, bounds, image, buffer, palette);
    }

    public final void addSlot() {
        // Slots are numbered by the list size at the time they are added, starting at 0.
        this.slots.addItem(new Slot(this, this.slots.size()));
    }

    @Override
    protected void releaseManagedResources() {
        BufferUtils.disposeBuffer(this.sourceBuffer);
    }

    private static class Slot implements FrameSource {
        private final TiledView owner;

        private final int index;

        public Slot(TiledView owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public final int getCount() {
            // Returns the slot's index in the view.
            return this.index;
        }

        @Override
        public final RasterImage4 getSourceImage() {
            // A slot with a palette entry passes that entry to the frame; any other slot falls
            // back to the view's image.
            if (this.owner.palette.containsKey(this.index)) {
                return FrameFactory.createFrame(this.owner.options, this.owner.bounds, this.owner.sourceBuffer, this.index, this.owner.palette.get(this.index));
            }
            return FrameFactory.createFrame(this.owner.options, this.owner.bounds, this.owner.sourceBuffer, this.index, this.owner.image);
        }

        @Override
        public final RasterImage4 getTargetImage() {
            ObjectBase options = new ObjectBase();
            options.setOutline(FrameFactory.noOutline());
            // Unlike the source image, the target gets new options with no outline and a copy of
            // the owner's bounds, keeping only the outline source from the owner's options.
            options.setBounds(this.owner.bounds.Clone());
            options.getOutline().setSource(this.owner.options.getOutline().getSource());
            return FrameFactory.createFrame(options, this.owner.sourceBuffer, this.index);
        }
    }
}
