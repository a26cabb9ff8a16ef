/*
 * Takes raw pixels of an image area, stores them in the block coder's per-channel sample planes
 * and, each time a band of block rows is full, pads it to whole 8x8 blocks and has the coder
 * encode it. The pass mode selects a statistics pass (2), a non-final pass (0) or the final pass
 * (1), and nextPass steps between them. When the whole area arrives in one call, process runs each
 * remaining pass with a fresh JpegBlockCoder and no pixel copying. decodeRows ends with
 * applyTables, which turns statistics into quantization tables, writes tables and scan header
 * once, then encodes.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegBlockCoder;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.rdoptimizer.ComponentStatistics;
import com.belvovio.editor.internal.c.a.i.internal.tables.QuantizationTableCollection;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

class JpegPartialDataLoader implements IPartialRawDataLoader {
    /**
     * Output that receives the quantization tables and the scan header in the final pass.
     */
    private final DecoderState dataStream;
    private JpegOptions jpegOptions;
    private final PixelDataFormat pixelFormat;
    /**
     * Pixels stored so far; decodeRows compares it with the bounds area to find the last band and
     * set complete.
     */
    private int pixelsDone;
    /**
     * Samples already handed to the coder and dropped from the front of the planes, subtracted
     * from every plane index; grows by blocksPerRow * blockRowCount * 64 per band.
     */
    private int offset = 0;
    /**
     * Image rows already handled, advanced by at most blockRowCount * 8 per decodeRows call.
     */
    private int blockRowsDone = 0;
    private final Rectangle bounds = new Rectangle();
    private JpegBlockCoder decoder;
    /**
     * Set after the last pixel has been handled; later decodeRows calls then return at once.
     */
    private boolean complete = false;
    private int passMode;
    /**
     * Keeps the statistics-derived tables from being rebuilt more than once per pass; reset for
     * each new pass coder.
     */
    private boolean rdOptApplied = false;
    /**
     * Never reset, so tables and scan header are written to dataStream only once per loader.
     */
    private boolean tablesApplied = false;
    private ComponentStatistics tables;

    public JpegPartialDataLoader(DecoderState dataStream, JpegOptions jpegOptions, Rectangle loadArea,
                                 PixelDataFormat pixelDataFormat, JpegBlockCoder decoder,
                                 int passMode, ComponentStatistics tables) {
        this.dataStream = dataStream;
        this.jpegOptions = jpegOptions;
        this.pixelFormat = pixelDataFormat;

        this.pixelsDone = 0;

        loadArea.CloneTo(bounds);

        this.passMode = passMode;
        this.tables = tables;

        // A null options argument is replaced by default options.
        if (this.jpegOptions == null)
            this.jpegOptions = new JpegOptions();

        this.decoder = decoder;
    }

    public ComponentStatistics getTables() {
        // Returns null when no statistics have been collected.
        return tables != null ? tables.deepClone() : null;
    }

    public int getPassMode() {
        return passMode;
    }

    @Override
    public void process(Rectangle area, byte[] data, Point dataSize, Point point) {
        // rowLength is the pixel count of one band, image width times 8 rows per block times block
        // rows per band; width 100 with blockRowCount 2 gives 1600.
        final int totalPixels = bounds.getWidth() * bounds.getHeight();
        final int rowLength = bounds.getWidth() * 8 * decoder.getBlockRowCount();
        // Padded row width in samples, 8 per block across the block grid.
        int areaRowLength = 8 * decoder.getContext().getBlocksPerRow();
        int sourceDataIndex = 0;
        int rowStart = areaRowLength * area.getTop();
        short[][] componentData = decoder.getComponentData();
        int[] channelBits = pixelFormat.getChannelBits();
        int channelCount = pixelFormat.getChannelsCount();
        int decodesStarted = 0;
        IInterruptMonitor interruptMonitor = InterruptMonitor.getThreadLocalInstance();
        int localPixelsDone = pixelsDone;
        for (int areaY = area.getTop(),
             areaBottom = area.getBottom(), areaRight = area.getRight(),
             areaLeft = area.getLeft(); areaY < areaBottom; areaY++) {
            // Interruption is checked only on every hundredth row to keep the pixel loop cheap.
            if ((areaY % 100 == 0) && interruptMonitor.isInterrupted())
                throw new OperationInterruptedException("The operation has been interrupted.");
            for (int areaX = areaLeft; areaX < areaRight; areaX++) {
                // The offset moves forward after each finished block row, so the index is computed per pixel.
                int dataIndex = rowStart + areaX - offset;
                // Source data is interleaved, one byte per channel per pixel, so sourceDataIndex
                // advances once per channel.
                for (int channel = 0; channel < channelCount; channel++) {
                    if (channelBits[channel] == 8) {
                        componentData[channel][dataIndex] = (short) (data[sourceDataIndex++] & 0xFF);
                    } else if (channelBits[channel] == 12) {
                        // A 12-bit sample is built from one byte shifted left by 4, so byte 255
                        // becomes 4080.
                        componentData[channel][dataIndex] = (short) ((data[sourceDataIndex++] & 0xFF) << 4);
                    } else {
                        throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                    }
                }
                localPixelsDone += 1;
                // A full band or the image's last pixel triggers encoding, then the offset skips
                // the consumed samples; 10 blocks per row and 2 block rows per band advance it by
                // 10*2*64 = 1280.
                if (localPixelsDone % rowLength == 0 || localPixelsDone == totalPixels) {
                    pixelsDone = localPixelsDone;
                    decodeRows(true);
                    decodesStarted++;
                    offset += decoder.getContext().getBlocksPerRow() * decoder.getBlockRowCount() * 64;
                }
            }
            rowStart += areaRowLength;
        }
        pixelsDone = localPixelsDone;
        // Later passes run here only when this call delivered the whole bounds and at most one
        // band was encoded; they reuse the coder's stored state instead of new pixels.
        if ((decodesStarted < 2) && Rectangle.op_Equality(area, bounds)) {
            List progressiveData = null;
            // nextPass runs first, so progressive data is read from the first coder only when the
            // next pass is the final mode 1.
            boolean hasMore = nextPass();
            if (passMode == 1)
                progressiveData = decoder.getProgressiveData();
            JpegOptions decoderOptions = decoder.getOptions();
            DecoderState state = decoder.getContext().getOutput().getState();
            // The first coder is kept so each pass coder can be built from it, and disposed after
            // the last pass.
            JpegBlockCoder tempDecoder = decoder;
            decoder = null;
            int pixels = area.getWidth() * area.getHeight();
            while (hasMore) {
                pixelsDone = 0;
                offset = 0;
                blockRowsDone = 0;
                rdOptApplied = false;
                // The counters above are reset so the new coder starts at the first band.
                decoder = new JpegBlockCoder(tempDecoder, decoderOptions, state, progressiveData, passMode);
                try {
                    // Setting pixelsDone to the full area makes decodeRows treat this as the last
                    // band and mark complete; copyPixels is false because the planes already hold
                    // the samples.
                    pixelsDone = pixels;
                    complete = false;
                    decodeRows(false);
                    offset = decoder.getContext().getBlocksPerRow() * decoder.getBlockRowCount() * 64;
                    // Progressive data from this pass is kept only when the next one is the final
                    // pass.
                    hasMore = nextPass();
                    if (hasMore && passMode == 1)
                        progressiveData = decoder.getProgressiveData();
                } finally {
                    decoder.close();
                    decoder = null;
                }
            }
            tempDecoder.dispose();
        }
    }

    /**
     * Returns whether another pass follows: 2 becomes 0 when the coder's options require an extra
     * pass, otherwise 1; 0 becomes 1; both return true, while mode 1 returns false.
     */
    private boolean nextPass() {
        if (passMode == 2) {
            passMode = JpegBlockCoder.requiresExtraPass(decoder.getOptions()) ? 0 : 1;
        } else if (passMode == 0)
            passMode = 1;
        else
            return passMode != 1;
        return true;
    }

    @Override
    public void process(Rectangle area, byte[] data, Point dataSize, Point deltaSize, LoadOptions options) {
        // This overload is not supported and always throws.
        throw new NotImplementedException();
    }

    /**
     * Handles the band starting at blockRowsDone: pads it to whole blocks when copyPixels is set,
     * advances blockRowsDone, then applies tables and encodes; does nothing once complete.
     */
    public final void decodeRows(boolean copyPixels) {
        if (complete)
            return;

        int rowLength = bounds.getHeight();
        final int rowsToDecode;
        // Near the bottom the band is shortened to the rows left, and rowEnd below also clamps the
        // padding loop to the image height.
        if (blockRowsDone + decoder.getBlockRowCount() * 8 > rowLength)
            rowsToDecode = rowLength - blockRowsDone;
        else
            rowsToDecode = decoder.getBlockRowCount();
        if (copyPixels) {
            final int rowEnd = MathUtils.min(bounds.getHeight(),
                    blockRowsDone + rowsToDecode * 8);
            final int rowExtract = blockRowsDone;
            int areaRowLength = decoder.getContext().getBlocksPerRow() * 8;
            // Both indices start on the band's first row, shifted by offset: currentOffset just
            // past the last image column, currentSourceDataIndex on that column.
            int currentOffset = rowExtract * areaRowLength - offset + bounds.getRight();
            int currentSourceDataIndex = rowExtract * areaRowLength + bounds.getRight() - 1 - offset;
            int channelCount = pixelFormat.getChannelsCount();
            short[][] componentData = decoder.getComponentData();
            int x;
            int channel;
            // Fills the padding to the right of the image with the last column of each row.
            for (int rowIndex = rowExtract; rowIndex < rowEnd; rowIndex++) {
                // With right edge 13 and a 16-sample padded row, column 12 is copied into columns
                // 13 to 15.
                for (x = bounds.getRight(); x < areaRowLength; x++, currentOffset++) {
                    for (channel = 0; channel < channelCount; channel++)
                        componentData[channel][currentOffset] = componentData[channel][currentSourceDataIndex];
                }
                // The inner loop moved currentOffset by areaRowLength minus right, so adding right
                // reaches the next row's first padding sample.
                currentOffset += bounds.getRight();
                currentSourceDataIndex += areaRowLength;
            }
            blockRowsDone += MathUtils.min(bounds.getHeight(), rowsToDecode * 8);
            // After the last pixel, rows from the bottom edge up to blocksPerColumn * 8 become
            // copies of the last image row; the source index stays fixed on that row.
            if (pixelsDone == bounds.getWidth() * bounds.getHeight()) {
                currentSourceDataIndex = (bounds.getBottom() - 1) * 8 * decoder.getContext().getBlocksPerRow() - offset;
                areaRowLength = 8 * decoder.getContext().getBlocksPerRow();
                currentOffset = bounds.getBottom() * areaRowLength - offset;
                int paddedRowEnd = decoder.getContext().getBlocksPerColumn() * 8;
                componentData = decoder.getComponentData();
                // Fills the padding below the image with copies of the last row.
                for (int rowIndex = bounds.getBottom(); rowIndex < paddedRowEnd; rowIndex++) {
                    for (channel = 0; channel < channelCount; channel++)
                        System.arraycopy(componentData[channel], currentSourceDataIndex, componentData[channel],
                                currentOffset, areaRowLength);
                    currentOffset += areaRowLength;
                }
            }
        } else {
            blockRowsDone += MathUtils.min(bounds.getHeight(), rowsToDecode * 8);
        }
        // Padding and row counts are settled before applyTables, whose last step encodes.
        applyTables();
        complete = pixelsDone == bounds.getWidth() * bounds.getHeight();
    }

    private void applyTables() {
        // In the statistics pass, with rate-distortion settings present, the coder's collected
        // statistics replace tables; this mode never encodes.
        if ((passMode == 2) && (decoder.getContext().getOptions().getRdOptSettings() != null))
            tables = decoder.getStatistics();
        // In later passes the quantization tables are rebuilt once from the stored statistics, one
        // table per component, via QuantizationTable.create.
        if ((decoder.getContext().getOptions().getRdOptSettings() != null) && (passMode != 2) && (!rdOptApplied)) {
            QuantizationTableCollection quantizationTables = decoder.getContext().getQuantizationTables();
            if (tables != null) {
                quantizationTables.clear();
                // k is a byte, so it is compared unsigned through & 0xFF.
                for (byte k = 0; (k & 0xFF) < tables.getComponentCount(); k++) {
                    quantizationTables.set(k, QuantizationTable.create(k, tables.getComponent(k), 50, true));
                }
            }
            rdOptApplied = true;
        }
        // In the final pass every quantization table, then the scan header, goes to dataStream
        // before the first encode.
        if ((passMode == 1) && (!tablesApplied)) {
            Iterator table_enumerator = decoder.getContext().getQuantizationTables().getTables().iterator();
            try {
                while (table_enumerator.hasNext()) {
                    QuantizationTable table = (QuantizationTable) table_enumerator.next();
                    QuantizationTable.writeTables(dataStream, new QuantizationTable[]{table});
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable.
                if (TypeHelper.isInstanceOf(table_enumerator, IDisposable.class))
                    ((IDisposable) table_enumerator).dispose();
            }
            ScanHeader2.write(dataStream, decoder.getContext().getScanHeader());
            tablesApplied = true;
        }
        if (passMode != 2) {
            decoder.encode();
        }
    }
}
