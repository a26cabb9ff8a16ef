/*
 * Keeps up to five frame entries for an image, together with a shared dimensions value and a
 * colour depth. Entries are created on demand by getFrame, and each later slot starts as a copy of
 * the first frame. initialize sets the depth and dimensions and then flags the first frame as
 * dirty or clean. deepClone copies each present entry and the dimensions, but FrameEntry.copy
 * still shares the dimension pair array and the palette with its source.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public final class ImageFrameSet implements DeepCloneable, IDisposable {
    /**
     * Defaults to 4 until initialize stores the caller's depth; deepClone carries the value over.
     */
    public int colorDepth = 4;
    private boolean initialized = false;
    private FrameEntry firstFrame;
    private FrameEntry secondFrame;
    private FrameEntry thirdFrame;
    private FrameEntry fourthFrame;
    private FrameEntry fifthFrame;
    public Color32 dimensions;

    public ImageFrameSet() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object deepClone() {
        ImageFrameSet newInst = new ImageFrameSet();
        // Each present entry goes through FrameEntry.copy, so the clone gets its own entry
        // objects; a null slot stays null.
        newInst.firstFrame = firstFrame != null ? firstFrame.copy() : null;
        newInst.secondFrame = secondFrame != null ? secondFrame.copy() : null;
        newInst.thirdFrame = thirdFrame != null ? thirdFrame.copy() : null;
        newInst.fourthFrame = fourthFrame != null ? fourthFrame.copy() : null;
        newInst.fifthFrame = fifthFrame != null ? fifthFrame.copy() : null;
        newInst.dimensions = dimensions != null ? dimensions.duplicate() : null;
        newInst.colorDepth = colorDepth;
        return newInst;
    }

    /**
     * Returns the frame entry for the given index (0 to 4). Frame 0 is always replaced by a fresh copy;
     * the others are created from frame 0 on first access. Other indexes give null.
     */
    public FrameEntry getFrame(int frame) {
        // If frame 0 was never set, a blank entry serves as the template. For example, getFrame(2)
        // on a fresh set builds thirdFrame from a new FrameEntry with default field values.
        FrameEntry defaultFrame = firstFrame != null ? firstFrame : new FrameEntry();
        switch (frame) {
            case 0:
                // Replacing frame 0 with a copy means an entry a caller kept from an earlier call
                // is no longer the one held by the set.
                FrameEntry firstFrameResult = defaultFrame.copy();
                this.firstFrame = firstFrameResult;
                return firstFrame;
            case 1:
                // Later slots are filled only once. After that they are returned unchanged, even
                // if frame 0 changes afterwards.
                this.secondFrame = this.secondFrame == null ? defaultFrame.copy() : this.secondFrame;
                return secondFrame;
            case 2:
                this.thirdFrame = this.thirdFrame == null ? defaultFrame.copy() : this.thirdFrame;
                return thirdFrame;
            case 3:
                this.fourthFrame = this.fourthFrame == null ? defaultFrame.copy() : this.fourthFrame;
                return fourthFrame;
            case 4:
                this.fifthFrame = this.fifthFrame == null ? defaultFrame.copy() : this.fifthFrame;
                return fifthFrame;
            default:
                return null;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(int colorDepth, Color32 source, boolean dirty) {
        initialized = true;
        this.colorDepth = colorDepth;
        // The first call stores a duplicate of source. Later calls copy into the existing
        // dimensions object instead of replacing it.
        if (dimensions == null) {
            dimensions = source.duplicate();
        } else {
            source.copyTo(dimensions);
        }
        // getFrame(0) swaps in a fresh copy of frame 0 before the flag is set, so the flag lands
        // on the new entry.
        this.getFrame(0).dirty = dirty;
    }

    /**
     * Non-static inner class, so every entry needs an enclosing ImageFrameSet instance; its public
     * fields are read and written directly.
     */
    public final class FrameEntry {
        public FramePair[] dimensionPairs;
        public boolean dirty;
        public boolean ready;
        public PaletteData palette;
        public ColorMatrix2 compressionType;
        public Color32 stripOffsets = new Color32();
        public Color32 stripByteCounts = new Color32();
        public String description;
        public float xResolution;
        public float yResolution;
        public int rowsPerStrip;
        public ColorMatrix2 photometric;
        public int sampleCount;
        public boolean isTiled = false;
        public boolean hasAlpha = false;

        public FrameEntry copy() {
            FrameEntry newEntry = new FrameEntry();
            newEntry.compressionType = compressionType;
            newEntry.sampleCount = sampleCount;
            newEntry.photometric = photometric;
            newEntry.xResolution = xResolution;
            newEntry.isTiled = isTiled;
            newEntry.yResolution = yResolution;
            newEntry.rowsPerStrip = rowsPerStrip;
            newEntry.hasAlpha = hasAlpha;
            newEntry.description = description;
            // Strip values are copied into the new entry's own Color32 objects, while
            // dimensionPairs and palette below are shared by reference.
            stripOffsets.copyTo(newEntry.stripOffsets);
            stripByteCounts.copyTo(newEntry.stripByteCounts);
            newEntry.dimensionPairs = this.dimensionPairs;
            newEntry.dirty = dirty;
            newEntry.palette = this.palette;
            newEntry.ready = this.ready;
            return newEntry;
        }
    }
}
