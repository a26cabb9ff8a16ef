package com.belvovio.editor.internal.masking.segmentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.lib.imaging.api.internal.arrays.DoubleBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.lib.imaging.api.internal.iterators.PixelIterator;
import com.belvovio.editor.internal.lib.imaging.api.internal.iterators.RegionIterator;
import com.belvovio.editor.internal.masking.session.MaskingOperation;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.lib.imaging.api.masking.exceptions.ImageMaskingException;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;

/**
 * Performs the segmentation operation.
 * Represents common ancestor for iterative masking methods.
 */
public abstract class IterativeSegmentation extends MaskingOperation {
    /**
     * When true, loadAllTiles fills the membership buffer with one value per region pixel. When
     * false, the buffer exists only if it was restored from a reader.
     */
    private final boolean cacheMembership;
    private DoubleBuffer membership;


    /**
     * Initializes new instance of the {@code IterativeSegmentation} class.
     *
     * @param image           Source image pixels.
     * @param options         Masking options.
     * @param cacheMembership Specifies if membership should be cached among the iteraions.
     */
    protected IterativeSegmentation(RasterImage image, MaskingOptions options, boolean cacheMembership) {
        super(image, options);
        this.cacheMembership = cacheMembership;
    }


    /**
     * Initializes new instance of the {@code IterativeSegmentation} class.
     *
     * @param image           Source image data.
     * @param options         Masking options.
     * @param cacheMembership Specifies if membership should be cached among the iteraions.
     * @param reader          Binary reader of the serialized process.
     */
    protected IterativeSegmentation(
            RasterImage image, MaskingOptions options, boolean cacheMembership, BinaryReader2 reader) {
        super(image, options, reader);
        this.cacheMembership = cacheMembership;

        // The layout is a presence flag, an int32 count, then that many doubles. It follows the
        // base state and must match writeState exactly.
        if (reader.readBoolean()) {
            int count = reader.readInt32();
            this.membership = this.newDoubleBuffer(count);
            for (int i = 0; i < count; ++i) {
                this.membership.set(i, reader.readDouble());
            }
        }
    }


    @Override
    public void writeState(BinaryWriter writer) {
        // The base state comes first, then the membership in the same order the reading
        // constructor consumes it.
        super.writeState(writer);
        writer.writeBoolean((this.membership != null));
        if (this.membership != null) {
            int count = this.membership.getLength();
            writer.writeInt32(count);
            for (int i = 0; i < count; ++i) {
                writer.writeDouble(this.membership.get(i));
            }
        }
    }


    @Override
    public void loadAllTiles() {
        super.loadAllTiles();

        // The buffer is filled only once. A buffer already restored from a reader is kept and not
        // recomputed.
        if (this.cacheMembership && (this.membership == null)) {
            int width = this.getRegionSize().getWidth();
            // Storage is row-major with index y * width + x. For example, with width 100, pixel
            // (3, 2) goes to index 203.
            this.membership = this.newDoubleBuffer(width * this.getRegionSize().getHeight());
            PixelIterator iterator = new RegionIterator(new Rectangle(Point.getEmpty(), this.getRegionSize()));
            try {
                while (iterator.hasNext()) {
                    this.membership.set(iterator.getY() * width + iterator.getX(),
                            this.membershipAt(iterator.getX(), iterator.getY()));
                }
            } finally {
                // The iterator is disposed even if membershipAt throws.
                iterator.dispose();
            }
        }
    }


    /**
     * Gets membership of specific pixel based on the current state of segmentation.
     */
    protected double membershipAt(int x, int y) {
        // The default gives 0.0 for every pixel. Subclasses supply the real membership.
        return 0.0;
    }


    /**
     * Gets casted arguments for automatic segmentation.
     */
    protected final AutoMaskingArgs getAutoArgs() {
        AutoMaskingArgs args = ((AutoMaskingArgs) this.getArgs());
        // Arguments are validated on every call. Segmentation needs at least two objects and a
        // positive iteration limit.
        if (args.getNumberOfObjects() < 2) {
            throw new ImageMaskingException("Number of objects must be greater than one.");
        }

        if (args.getMaxIterationNumber() <= 0) {
            throw new ImageMaskingException("Maximum number of iterations must be greater than zero.");
        }

        return args;
    }


    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        MemoryBuffers.disposeBuffer(this.membership);
        super.releaseManagedResources();
    }


    /**
     * Gets membership of specific pixel.
     *
     * @param x X coordinate of pixel.
     * @param y Y coordinate of pixel.
     * @return Pixel membership.
     */
    protected final double membershipOf(int x, int y)
    {
        // This requires the membership buffer to exist, which means it was cached by loadAllTiles
        // or read from a stream.
        return this.membership.get(this.toLinearIndex(x, y));
    }
}
