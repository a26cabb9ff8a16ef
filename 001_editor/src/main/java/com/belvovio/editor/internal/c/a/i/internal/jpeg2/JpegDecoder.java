/*
 * Decodes a lossless JPEG stream into an interleaved byte buffer by reading markers in a loop. A
 * frame marker creates a short buffer slot for each component and the output buffer. Each scan
 * marker builds the component counters, entropy-decodes samples and turns the prediction
 * differences back into samples in place. The end marker copies samples through block readers,
 * writes the requested region to the output and frees the component buffers. Huffman tables from
 * load options and from table markers share one map in the decoding context; the memory manager
 * must be set before decoding, and a frame marker must come before any scan.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.AbstractArrayCache;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.arrays.GenericBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ShortMemoryBuffer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.huffman.DcScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.loadoptions.JpegLoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader2;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.BlockReaderFactory;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.BlockReader;

/**
 * Keeps the output buffer and component count until dispose, while the per-component sample
 * buffers last only from a frame marker to the end marker.
 */
public final class JpegDecoder extends DecodeState implements LoadStateHolder
{
    /**
     * Interleaved byte output created in allocateComponents and filled by writePixels; null again
     * after dispose.
     */
    private ByteBuffer2 outputBuffer;

    public ByteBuffer2 getOutputBuffer()
    {
        return this.outputBuffer;
    }

    /**
     * Number of frame components, set together with the output buffer and reset to 0 by dispose.
     */
    private int componentCount;

    public int getComponentCount()
    {
        return this.componentCount;
    }

    /**
     * Source of every short and byte buffer this decoder creates, so it must be set before decode
     * runs.
     */
    private MemoryManager output;

    @Override
    public MemoryManager getMemoryManager()
    {
        return this.output;
    }

    @Override
    public void setMemoryManager(MemoryManager value)
    {
        this.output = value;
    }

    /**
     * Reads markers until the end marker and runs the matching step for each; region selects the
     * pixels copied out and sizes the output buffer. Restart-interval and line-count markers throw
     * NotSupportedException, and unrecognised markers are skipped using their length field.
     */
    public void decode(Rectangle region)
    {
        boolean done = false;
        JpegLoadOptions2 options = super.getColorSpace().getProfile();
        // Tables from the load options are registered before any marker is read, so scans can use
        // them even when the stream carries no table marker.
        if (options != null && (options.getHuffmanTables() != null))
        {
            for (HuffmanTable table : options.getHuffmanTables())
            {
                super.getColorSpace().getSegments().put(table.getTableInfoUnsigned(), table);
            }
        }

        while (!done)
        {
            // Marker codes come back as signed byte values, hence the negative case labels.
            switch (super.getColorSpace().getReader().readMarker())
            {
                // SOI, TEM
                case -40:
                case 1:
                    break;

                // DHT
                case -60:
                    for (HuffmanTable table : HuffmanTable.readTables(super.getColorSpace().getReader()))
                    {
                        super.getColorSpace().getSegments().put(table.getTableInfoUnsigned(), table);
                    }
                    break;

                // EOI
                case -39:
                    // Order matters here: samples are copied before pixels are written, and the
                    // component buffers are released only after writePixels has read them.
                    done = true;
                    this.copyScanSamples(new BlockReaderFactory(super.getColorSpace()));
                    this.writePixels(region);
                    this.releaseComponents();
                    break;

                // SOF3 (lossless frame)
                case -61:
                    // Each frame header clears the context's done flag and replaces the component
                    // and output buffers.
                    super.getColorSpace().setHeader(ScanHeader2.read(super.getColorSpace().getReader(), (byte) -61));
                    super.getColorSpace().setDone(false);
                    this.allocateComponents(region);
                    break;

                // SOS
                case -38:
                    // prepareScan must run before decodeScan because it sets the counters and
                    // loads the tables the decoder reads; undoPrediction then works on the decoded
                    // differences.
                    super.getColorSpace().setCurrent(ScanHeader.readScanHeader(super.getColorSpace().getReader(), super.getColorSpace().getHeader()));
                    this.prepareScan();
                    this.decodeScan();
                    this.undoPrediction();
                    break;

                // DRI
                case -35:
                    throw new NotSupportedException("Restart intervals are not supported yet.");

                // DNL
                case -36:
                    throw new NotSupportedException("This feature is not supported yet.");

                default:
                    this.skipUnknownMarker();
                    break;
            }
        }
    }

    /**
     * Frees only the output buffer, because component buffers are freed at the end marker or by
     * the next frame; a second call does nothing since the field is nulled.
     */
    public void dispose()
    {
        if (this.outputBuffer != null)
        {
            this.outputBuffer.dispose();
            this.outputBuffer = null;
            this.componentCount = 0;
        }
    }

    /**
     * One sample buffer per frame component, indexed like the header's component array; slots stay
     * null until a scan's decode step creates them.
     */
    private ShortMemoryBuffer[] components;

    /**
     * Disposes each non-null component buffer and drops the array, so a null array means there is
     * nothing to free.
     */
    private void releaseComponents()
    {
        if (this.components != null)
        {
            for (GenericBuffer c : this.components)
            {
                if (c != null)
                {
                    c.dispose();
                }
            }

            this.components = null;
        }
    }

    /**
     * Passes each component of the current scan through its block reader, visiting block origins
     * on a grid that steps by the header's restart value down and its width value across. The
     * limits are the spectral end and start values rounded up to those steps; for example, a
     * spectral start of 10 with width 4 gives right = 12 and x origins 0, 4 and 8.
     */
    private void copyScanSamples(BlockReaderFactory targetBuffers)
    {
        int blockHeight = super.getColorSpace().getHeader().getRestart();
        int bottom = BitMath.alignUp(super.getColorSpace().getHeader().getSpectralEnd() & 0xFFFF, blockHeight);

        int blockWidth = super.getColorSpace().getHeader().getWidth();
        int right = BitMath.alignUp(super.getColorSpace().getHeader().getSpectralStart() & 0xFFFF, blockWidth);

        // Only components named by the most recent scan header are visited.
        ScanHeader scan = super.getColorSpace().getCurrent();
        for (int i = 0; i < scan.componentIds.length; i++)
        {
            int componentId = scan.componentIds[i];
            int componentIndex = this.findComponentIndex(componentId);
            IElementAccess p = this.components[componentIndex].getInner();

            BlockReader reader = targetBuffers.getReader(componentId);

            for (int y = 0; y < bottom; y += blockHeight)
            {
                for (int x = 0; x < right; x += blockWidth)
                {
                    reader.readBlock(p, x, y);
                }
            }
        }
    }

    /**
     * Copies the region's samples of each component into the output buffer, interleaving channels
     * so component c of pixel n lands at n * channelCount + c. Component rows are destWidth
     * samples apart, so reading starts at region.getY() * destWidth + region.getX().
     */
    private void writePixels(Rectangle region)
    {
        int destWidth = BitMath.alignUp(super.getColorSpace().getHeader().getSpectralStart() & 0xFFFF, super.getColorSpace().getHeader().getWidth());
        int sourcePrecision = super.getColorSpace().getHeader().getPrecision() & 0xFF;
        // For precision 12, sourceMaxValue is 4095.
        int sourceMaxValue = (1 << sourcePrecision) - 1;
        int destinationMaxValue = 255;

        // When the complete flag is set and precision is 9 to 16, the buffer length is doubled to
        // make room for two bytes per sample.
        if (super.isComplete() && sourcePrecision > 8 && sourcePrecision <= 16)
        {
            this.outputBuffer.resize(2L * this.outputBuffer.getLength());
        }

        ByteSource channel = this.outputBuffer.getByteSource();

        int channelCount = super.getColorSpace().getHeader().getComponents().length;

        for (int componentIndex = 0; componentIndex < channelCount; componentIndex++)
        {
            int channelIndex = componentIndex;
            IElementAccess component = this.components[componentIndex].getInner();

            int componentOffset = region.getY() * destWidth + region.getX();

            int height = region.getHeight();
            int width = region.getWidth();

            // 8-bit samples are stored as their low byte without scaling.
            if (sourcePrecision == 8)
            {
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        channel.setByte(channelIndex, (byte) component.getItem(componentOffset + x).shortValue());
                        channelIndex += channelCount;
                    }

                    componentOffset += destWidth;
                }
            }
            else if (super.isComplete() && sourcePrecision > 8 && sourcePrecision <= 16)
            {
                // 16-bit rendering

                for (int y = 0; y < region.getHeight(); y++)
                {
                    for (int x = 0; x < region.getWidth(); x++)
                    {
                        short sourceValue = component.get(componentOffset + x);

                        // Each sample is written low byte first, then its high byte via an
                        // unsigned shift.
                        channel.setByte(channelIndex++, (byte) (sourceValue & 0xFF));
                        channel.setByte(channelIndex++, (byte) (sourceValue >>> 8));
                    }

                    componentOffset += destWidth;
                }
            }
            else
            {
                // Downsample to 8-bit:

                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        // Scales by 255 / sourceMaxValue with integer division; at precision 12 a
                        // sample of 4095 gives 255 and 2048 gives 127.
                        channel.setByte(channelIndex, (byte) (destinationMaxValue * component.getItem(componentOffset + x) / sourceMaxValue));
                        channelIndex += channelCount;
                    }

                    componentOffset += destWidth;
                }
            }
        }
    }

    /**
     * A scan naming one component is decoded sample by sample; otherwise each decoded block holds
     * one MCU that is scattered across the components.
     */
    private void decodeScan()
    {
        if (super.getColorSpace().getCurrent().componentIds.length == 1)
        {
            this.decodeSingleComponent();
        }
        else
        {
            this.decodeMultipleComponents();
        }
    }

    /**
     * Entropy decoder created for each frame by allocateComponents; prepareScan loads its tables
     * before each scan.
     */
    private DcScanDecoder pixelBuffer;

    /**
     * Creates slot 0 with spectral end times spectral start samples, whatever component id the
     * scan names, and fills it in order with one decoded value per sample. It stops at the first
     * sample for which decodeDc returns false.
     */
    private void decodeSingleComponent()
    {
        int componentSize = (super.getColorSpace().getHeader().getSpectralEnd() & 0xFFFF) * (super.getColorSpace().getHeader().getSpectralStart() & 0xFFFF);
        this.components[0] = this.output.createShortCollection((long) componentSize);

        IElementAccess p = this.components[0].getInner();
        // A one-element array lets decodeDc hand the value back; it is cleared before every call.
        short[] block = { (short)0 };

        for (int i = 0; i < componentSize; i++)
        {
            block[0] = 0;
            if (!this.pixelBuffer.decodeDc(block))
            {
                break;
            }

            p.set(i, block[0]);
        }
    }

    /**
     * Creates a buffer for each scanned component sized by the spectral end and start values
     * rounded up to the restart and width multiples, then decodes one block per MCU. The counters
     * from prepareScan give the component each sample belongs to, and each component's run is laid
     * out bx across and by down with rows mcuConvertHeight apart. Decoding stops at the first
     * block that fails.
     */
    private void decodeMultipleComponents()
    {
        int mcuConvertWidth = BitMath.alignUp(super.getColorSpace().getHeader().getSpectralEnd() & 0xFFFF, super.getColorSpace().getHeader().getRestart());
        int mcuConvertHeight = BitMath.alignUp(super.getColorSpace().getHeader().getSpectralStart() & 0xFFFF, super.getColorSpace().getHeader().getWidth());
        ScanHeader scan = super.getColorSpace().getCurrent();

        for (int i = 0; i < scan.componentIds.length; i++)
        {
            int componentIndex = this.findComponentIndex(scan.componentIds[i]);
            long componentSize = (long) mcuConvertWidth * mcuConvertHeight;

            this.components[componentIndex] = this.output.createShortCollection(componentSize);
        }

        // Spectral end divided by restart, rounded up; for example, 10 and 4 give 3 bands.
        int mcuCountY = BitMath.ceilDivide(super.getColorSpace().getHeader().getSpectralEnd() & 0xFFFF, super.getColorSpace().getHeader().getRestart());
        int offset = 0;
        // Supplies the short array for each block, requested at the scan's restart count.
        ArrayAllocator allocator = AbstractArrayCache.create(short.class, 1);
        for (int y = 0; y < mcuCountY; y++)
        {
            int currentOffset = offset;
            // The number of MCUs per band comes from the restart interval set by prepareScan.
            for (int x = 0; x < super.getColorSpace().getRestartInterval(); x++)
            {
                short[] block = (short[]) allocator.get(scan.getRestartCount());
                if (!this.pixelBuffer.decodeBlock(block))
                {
                    return;
                }

                // k advances once per sample written below
                for (int k = 0; k < scan.getRestartCount();)
                {
                    int componentIndex = scan.getComponentCounters()[k];

                    JpegComponentInfo2 component = super.getColorSpace().getHeader().getComponents()[componentIndex];
                    IElementAccess out = this.components[componentIndex].getInner();

                    int yOffset = currentOffset;
                    for (int by = 0; by < component.getBlockWidth(); by++)
                    {
                        for (int bx = 0; bx < component.getCoefficientCount(); bx++)
                        {
                            out.set(yOffset + bx, block[k++]);
                        }

                        yOffset += mcuConvertHeight;
                    }
                }

                // The next MCU starts width samples to the right within the same band.
                currentOffset += super.getColorSpace().getHeader().getWidth();
            }

            // Moving to the next band skips restart rows of mcuConvertHeight samples each.
            offset += super.getColorSpace().getHeader().getRestart() * mcuConvertHeight;
        }
    }

    /**
     * Turns decoded differences into samples in place, going row by row and left to right so every
     * predictor reads neighbours that are already restored. The steps are the header width and
     * restart divided by the component's DC and AC table id values. The first sample gets half the
     * precision range added. The rest of the first row uses the left neighbour, the rest of the
     * first column uses the one above, and every other sample uses the predictor from the scan's
     * spectralStart field, 1 to 7, with any other value throwing.
     */
    private void undoPrediction()
    {
        ScanHeader scan = super.getColorSpace().getCurrent();
        int destinationWidth = BitMath.alignUp(super.getColorSpace().getHeader().getSpectralStart() & 0xFFFF, super.getColorSpace().getHeader().getWidth());
        int predictorSelection = BitMath.alignUp(super.getColorSpace().getHeader().getSpectralEnd() & 0xFFFF, super.getColorSpace().getHeader().getRestart());

        for (int i = 0; i < scan.componentIds.length; i++)
        {
            int componentIndex = this.findComponentIndex(scan.componentIds[i]);
            JpegComponentInfo2 component = super.getColorSpace().getHeader().getComponents()[componentIndex];

            // allocateComponents has already rejected zero table id values, so neither division
            // divides by zero; for example, a width of 2 over a value of 1 gives mcuWidth 2.
            int mcuWidth = super.getColorSpace().getHeader().getWidth() / (component.getDcTableId() & 0xFF);
            int mcuHeight = super.getColorSpace().getHeader().getRestart() / (component.getAcTableId() & 0xFF);

            IElementAccess p = this.components[componentIndex].getInner();

            for (int y = 0; y < predictorSelection; y += mcuHeight)
            {
                int offset = destinationWidth * y;
                // One vertical step back; it is only read when y is greater than 0.
                int prevOffset = offset - mcuHeight * destinationWidth;

                for (int x = 0; x < destinationWidth; x += mcuWidth)
                {
                    short value = p.get(offset + x);
                    if (x == 0 && y == 0)
                    {
                        // Subtraction binds before the shift, so this adds 1 << (precision - 1),
                        // which is 128 at precision 8.
                        value += (short)(1 << (super.getColorSpace().getHeader().getPrecision() & 0xFF) - 1);
                        p.set(0, value);
                        continue;
                    }

                    int predictor = 0;
                    if (x > 0 && y == 0)
                    {
                        predictor = 1;
                    }
                    else if (x == 0 && y > 0)
                    {
                        predictor = 2;
                    }
                    else
                    {
                        predictor = scan.spectralStart & 0xFF;
                    }

                    short predictVal;

                    switch (predictor)
                    {
                        case 1:
                            predictVal = p.get(offset + (x - mcuWidth));
                            break;

                        case 2:
                            predictVal = p.get(prevOffset + x);
                            break;

                        case 3:
                            predictVal = p.get(prevOffset + (x - mcuWidth));
                            break;

                        case 4:
                            // The arithmetic is done in int and then cast back to short, so
                            // results wrap to 16 bits.
                            predictVal = (short)(p.get(offset + (x - mcuWidth))
                                               + p.get(prevOffset + x)
                                               - p.get(prevOffset + (x - mcuWidth)));
                            break;

                        case 5:
                            // Integer division truncates toward zero, so a difference of -3 halves
                            // to -1.
                            predictVal = (short)(p.get(offset + (x - mcuWidth))
                                            + ((p.get(prevOffset + x) - p.get(prevOffset + (x - mcuWidth))) / 2));
                            break;

                        case 6:
                            predictVal = (short)(p.get(prevOffset + x)
                                            + ((p.get(offset + (x - mcuWidth)) - p.get(prevOffset + (x - mcuWidth))) / 2));
                            break;

                        case 7:
                            predictVal = (short)((p.get(offset + (x - mcuWidth))
                                            + p.get(prevOffset + x)) / 2);

                            break;

                        default:
                            throw new NotSupportedException("predictor");
                    }

                    // The sum is truncated to 16 bits by the cast.
                    p.set(offset + x, (short)(value + predictVal));
                }
            }
        }
    }

    /**
     * Requires each component's DC and AC table id values to be nonzero and raises the header's
     * width and restart to the largest of them. It then sets each component's index and predictor
     * to spectral start and end scaled by those values over the maximum, rounded up; for example,
     * spectral start 100, a value of 1 and width 2 give index 50. Finally it frees the old buffers
     * and creates the output buffer.
     */
    private void allocateComponents(Rectangle region)
    {
        this.pixelBuffer = new DcScanDecoder(super.getColorSpace());
        ScanHeader2 h = super.getColorSpace().getHeader();

        for (JpegComponentInfo2 comp : h.getComponents())
        {
            if ((comp.getDcTableId() & 0xFF) == 0 || (comp.getAcTableId() & 0xFF) == 0)
            {
                throw new FrameworkException(
                        StringHelper.EMPTY,
                        new ImageLoadException("Corrupted Jpeg component sampling factor definition. Cannot load image."));
            }

            // A header width or restart already larger than every component value is kept.
            if (h.getWidth() < (comp.getDcTableId() & 0xFF))
            {
                h.setWidth(comp.getDcTableId() & 0xFF);
            }

            if (h.getRestart() < (comp.getAcTableId() & 0xFF))
            {
                h.setRestart(comp.getAcTableId() & 0xFF);
            }
        }

        // Fails when width or restart is still not positive after the loop, for example in a frame
        // with no components and zero starting values.
        if (h.getWidth() <= 0 || h.getRestart() <= 0)
        {
            throw new FrameworkException(
                    StringHelper.EMPTY,
                    new ImageLoadException("Corrupted Jpeg frame component definition. Cannot load image."));
        }

        for (JpegComponentInfo2 comp : h.getComponents())
        {
            comp.index = BitMath.ceilDivide((h.getSpectralStart() & 0xFFFF) * (comp.getDcTableId() & 0xFF),
                                            h.getWidth());

            comp.setPredictor(BitMath.ceilDivide((h.getSpectralEnd() & 0xFFFF)
                                                         * (comp.getAcTableId() & 0xFF),
                                            h.getRestart()));
        }

        this.componentCount = h.getComponents().length;
        // Buffers left from an earlier frame are freed before the array is replaced.
        this.releaseComponents();

        this.components = new ShortMemoryBuffer[this.componentCount];
        // The width is multiplied by the component count to leave one byte per channel per pixel.
        Rectangle fullRegion = new Rectangle(0, 0, region.getWidth() * this.componentCount, region.getHeight());
        this.outputBuffer = this.output.createByteCollection(fullRegion);
    }

    /**
     * Sets the restart interval and the scan's component counters, which are the per-sample
     * component indexes that decodeMultipleComponents walks, then loads the entropy tables.
     */
    private void prepareScan()
    {
        ScanHeader scan = super.getColorSpace().getCurrent();
        ScanHeader2 h = super.getColorSpace().getHeader();
        JpegComponentInfo2[] comps = h.getComponents();

        if (scan.componentIds.length == 1)
        {
            // Noninterleaved data:
            JpegComponentInfo2 c = comps[0];
            // A single-component scan always uses frame component 0, with one sample per MCU and
            // that component's index value as the interval.
            c.setCoefficientCount(1);
            c.setBlockWidth(1);
            c.setBlockY(1);

            super.getColorSpace().setRestartInterval(c.index);

            scan.setComponentCounters(new int[] { 0 });
            scan.setRestartCount(1);
        }
        else
        {
            // Interleaved scans use spectral start over width, rounded up, as the interval; 10 and
            // 4 give 3.
            super.getColorSpace().setRestartInterval(BitMath.ceilDivide(h.getSpectralStart() & 0xFFFF, h.getWidth()));

            // Interleaved data:
            scan.setRestartCount(0);
            for (int j = 0; j < scan.componentIds.length; j++)
            {
                int i = this.findComponentIndex(scan.componentIds[j]);
                JpegComponentInfo2 c = comps[i];

                // Each component adds DC times AC value counter entries; for example, values 2 and
                // 2 add four entries holding its index.
                c.setBlockY((c.getDcTableId() & 0xFF) * (c.getAcTableId() & 0xFF));

                c.setCoefficientCount(c.getDcTableId() & 0xFF);
                c.setBlockWidth(c.getAcTableId() & 0xFF);

                for (int k = c.getBlockY(); k-- > 0;)
                {
                    int resetCount = scan.getRestartCount();
                    // Running past the counter array means the sampling values do not fit the
                    // scan, so loading fails.
                    if (resetCount >= scan.getComponentCounters().length)
                    {
                        throw new FrameworkException(
                                StringHelper.EMPTY,
                                new ImageLoadException("Corrupted Jpeg scan sampling factor definition. Cannot load image."));
                    }

                    scan.setRestartCount(resetCount + 1);
                    scan.getComponentCounters()[resetCount] = i;
                }
            }
        }

        this.pixelBuffer.loadTables();
    }

    /**
     * Linear search for the first frame component whose unsigned id matches. An id missing from
     * the frame fails the load instead of returning -1.
     */
    private int findComponentIndex(int componentId)
    {
        int index = -1;
        for (int i = 0; i < super.getColorSpace().getHeader().getComponents().length; i++)
        {
            if ((super.getColorSpace().getHeader().getComponents()[i].getComponentId() & 0xFF) == componentId)
            {
                index = i;
                break;
            }
        }

        if (index < 0)
        {
            throw new FrameworkException(
                    StringHelper.EMPTY,
                    new ImageLoadException("Corrupted Jpeg scan component id definition. Cannot load image."));
        }

        return index;
    }

    private void skipUnknownMarker()
    {
        int[] markerLen = { 0 };
        super.getColorSpace().getReader().readUInt16(markerLen);
        int value = markerLen[0];
        // The length field counts its own two bytes, so value - 2 bytes remain; a length of 16
        // skips 14.
        super.getColorSpace().getReader().skip(value - 2);
    }
}
