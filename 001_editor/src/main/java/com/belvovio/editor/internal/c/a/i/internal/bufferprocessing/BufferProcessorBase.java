/*
 * Splits a TIFF image's rows into strips for an IAdvancedBufferProcessor that it wraps. Byte
 * buffers always pass straight to the wrapped processor. Finished rows are handled in one of two
 * ways. If the wrapped processor is a RowFilter, the base counts rows down per strip and calls
 * beginStrip and endStrip itself; otherwise it forwards the count. The constructor sizes the
 * strips from the options and ends by calling reset, which sets the counters and opens the first
 * strip.
 */
package com.belvovio.editor.internal.c.a.i.internal.bufferprocessing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.filters.RowFilter;
import com.belvovio.editor.internal.c.a.i.internal.tiffhelpers.TileMath;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;
import com.belvovio.editor.internal.c.a.i.internal.encoding.RawDataEncoder;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Subclasses supply finishRow. The type parameter only fixes the type that getProcessor returns.
 */
public abstract class BufferProcessorBase<T extends IAdvancedBufferProcessor> implements IAdvancedBufferProcessor,
                                                                                         RawDataEncoder, IDisposable {

    /**
     * The wrapped processor. It is null when the no-argument constructor is used.
     */
    private T processor;
    /**
     * Holds the value of TiffRasterConverter.computeRowsPerStrip, which reset uses as the strip
     * size in rows.
     */
    private int bytesPerRow;
    /**
     * Strip size in rows, copied from bytesPerRow on each reset.
     */
    protected int stripRows;
    private int imageRows;
    /**
     * Rows not yet closed by endStrip. It goes negative after a last partial strip.
     */
    protected int remainingRows;
    /**
     * Rows still to finish before the current strip ends.
     */
    protected int pendingRows;

    /**
     * The cast to T is unchecked, so a processor of the wrong subtype fails only where T's own
     * members are used.
     */
    protected BufferProcessorBase(IAdvancedBufferProcessor p, TiffOptions options) {
        this.processor = (T) p;
        this.bytesPerRow = TiffRasterConverter.computeRowsPerStrip(options);
        long w = options.getImageWidth();
        long h = options.getImageLength();
        // The 0xffffffffL masks read the option values as unsigned 32-bit numbers. A tiled image
        // counts whole tiles: the number from TileMath.countTiles times the tile length, so any
        // padding rows in the last tile row are included. An untiled image counts its length.
        this.imageRows = (int) (options.isTiled()
                ? ((TileMath.countTiles(w & 0xffffffffL, h & 0xffffffffL,
                                        options.getTileWidth() & 0xffffffffL, options.getTileLength() & 0xffffffffL) *
                   (options.getTileLength() & 0xffffffffL)) & 0xffffffffL)
                : h & 0xffffffffL);
        // Calling reset here sets the counters and begins the first strip on a RowFilter before
        // any row arrives.
        reset();
    }

    /**
     * Leaves every field at zero and the processor null. A subclass using it must not rely on
     * reset having run.
     */
    protected BufferProcessorBase() {
    }

    /**
     * Returns null when the wrapped processor is not a RowFilter. That null is what chooses the
     * forwarding path in finishRows and reset.
     */
    private RowFilter getRowFilter() {
        return TypeHelper.asType(this.getProcessor(), RowFilter.class);
    }

    protected final T getProcessor() {
        return processor;
    }

    private int getBytesPerRow() {
        return bytesPerRow;
    }

    private int getImageRows() {
        return imageRows;
    }

    @Override
    public abstract void finishRow();

    @Override
    public void finishRows(int count) {
        // Strip bookkeeping, for example with 100 rows and 16-row strips: six strips of 16 each
        // end with endStrip(16), and the seventh starts with pendingRows = 4. Finishing those 4
        // calls endStrip(4) and leaves remainingRows at -12, so no further strip is begun.
        if (this.getRowFilter() != null) {
            this.pendingRows -= count;
            // A strip ends only when the count lands exactly on zero, so the counts passed in must
            // add up to the strip size.
            if (this.pendingRows == 0) {
                this.getRowFilter().endStrip(MathUtils.min(this.stripRows, this.remainingRows));
                this.remainingRows -= this.stripRows;
                if (this.remainingRows > 0) {
                    this.pendingRows = MathUtils.min(this.stripRows, this.remainingRows);
                    this.getRowFilter().beginStrip();
                }

            }
        } else {
            // Without a RowFilter, the strip counters are never touched.
            getProcessor().finishRows(count);
        }
    }


    @Override
    public void processBuffer(byte[] byteBuffer, final int bytesProcessed) {
        getProcessor().processBuffer(byteBuffer, bytesProcessed);
    }


    /**
     * Sets the counters back to a full first strip over all image rows, so a processor can be
     * reused for another pass.
     */
    @Override
    public void reset() {
        this.stripRows = this.getBytesPerRow();
        this.pendingRows = this.stripRows;
        this.remainingRows = this.getImageRows();
        if (this.getRowFilter() != null)
            this.getRowFilter().beginStrip();
    }

    /**
     * Only the wrapped processor is released, and only if it implements IDisposable.
     */
    @Override
    public void dispose() {

        if (TypeHelper.isType(getProcessor(), IDisposable.class)) {
            TypeHelper.asType(getProcessor(), IDisposable.class).dispose();
        }
    }
}
