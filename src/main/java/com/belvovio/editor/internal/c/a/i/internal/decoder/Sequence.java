/*
 * Keeps the list of frames and answers each current lookup by taking the last element of a list:
 * the last frame, its last slice and last header, plus that slice's block, the frame's color info
 * and the slice's last tile.
 */
package com.belvovio.editor.internal.c.a.i.internal.decoder;

import com.belvovio.editor.internal.c.a.i.internal.tile.TileContext;
import com.belvovio.editor.internal.c.a.i.internal.header.SequenceHeader;
import com.belvovio.editor.internal.c.a.i.internal.timing.TimedFrame;
import com.belvovio.editor.internal.c.a.i.internal.model.Node2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Sequence {

    public final List<Frame> frames = new List<Frame>();

    /**
     * Seeding one frame means currentFrame never indexes an empty list; the other lookups still
     * need their lists filled first.
     */
    public Sequence() {
        frames.addItem(new Frame());
    }

    public final Frame currentFrame() {
        return frames.get_Item(frames.size() - 1);
    }

    public final Slice currentSlice() {
        Frame frame = currentFrame();
        return frame.slices.get_Item(frame.slices.size() - 1);
    }

    public final SequenceHeader currentHeader() {
        Frame frame = currentFrame();
        return frame.frameHeaders.get_Item(frame.frameHeaders.size() - 1);
    }

    public final Node2 currentBlock() {
        return currentSlice().getBlock();
    }

    public final TimedFrame currentColorInfo() {
        return currentFrame().colorInfo;
    }

    /**
     * Reads slice.tiles, the list that Slice.add fills, not the header's item list.
     */
    public final TileContext currentTile() {
        Slice slice = currentSlice();
        return slice.tiles.get_Item(slice.tiles.size() - 1);
    }
}
