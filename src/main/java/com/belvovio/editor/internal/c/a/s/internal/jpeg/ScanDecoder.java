/*
 * Decodes a lossless predictive JPEG stream (SOF3) into 8-bit sample planes for a requested
 * rectangle. decode reads markers in a loop. SOF3 sets up the Huffman decoder, the sampling layout
 * and the arrays, and DHT loads tables. Each SOS lays out the MCU, Huffman-decodes difference
 * values into coefficients and rebuilds the values with a predictor. EOI runs the upsampling
 * filters and copies the rectangle out, scaled to 8 bits. All steps share the frame header, scan
 * header and tables held in the context, so SOF3 must come before any SOS.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.jpeg.encoding.HuffmanDecoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.upscale.BlockFilterMap;
import com.belvovio.editor.internal.upscale.ComponentUpsampler;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class ScanDecoder extends DecoderBase
{
    /**
     * Built in initialize when SOF3 is read, and prepared again by prepareScan for each scan.
     */
    private HuffmanDecoder huffmanDecoder;
    /**
     * Indexed by component position in the frame header: first the decoded differences, then the
     * values rebuilt by applyPredictors, then the filtered values at EOI.
     */
    private short[][] coefficients;
    /**
     * Indexed by component position; storeSamples fills one entry per frame component.
     */
    private byte[][] samples;

    public final byte[][] getSamples()
    {
        return samples;
    }

    /**
     * Runs until an EOI marker is read. That marker is also what triggers filtering and
     * storeSamples, so samples stays empty if the stream ends without EOI.
     */
    public final void decode(BufferedStreamReader reader, Rectangle2 rect)
    {
        // fill decoding tables from template
        if (getContext().getStateHolder() != null && getContext().getStateHolder().getHuffmanTables() != null)
        {
            for (HuffmanTable table : getContext().getStateHolder().getHuffmanTables())
            {
                // Template tables use the same classAndId key (read as unsigned) as tables from
                // DHT segments, so both land in the same slots.
                getContext().getHuffmanTables().set_Item(table.classAndId & 0xff, table);
            }
        }

        boolean endOfImage = false;
        while (endOfImage == false)
        {
            // The case labels are the marker's second byte as a signed Java byte; for example -40
            // is 0xD8.
            switch (getContext().getReader().readMarker())
            {
                case -40: // SOI
                case 1: // TEM
                    break;
                case -61: // SOF3
                {
                    getContext().setFrameHeader(FrameHeader2.read(getContext().getReader(), (byte) -61));
                    getContext().setEnabled(false);
                    // Creates the Huffman decoder and sizes the arrays, so this marker must come
                    // before any SOS segment.
                    initialize();
                    break;
                }
                case -60: // DHT
                {
                    HuffmanTable[] tables = HuffmanTable.readTables(getContext().getReader());
                    for (HuffmanTable table : tables)
                    {
                        getContext().getHuffmanTables().set_Item(table.classAndId & 0xff, table);
                    }
                    break;
                }
                case -38: // SOS
                {
                    // Read against the current frame header, so a frame must already have been
                    // parsed.
                    ScanHeader sh = ScanHeader.readScanHeader(getContext().getReader(), getContext().getFrameHeader());
                    getContext().setScanHeader(sh);

                    // The order matters: prepareScan builds the MCU layout that decodeBlocks uses,
                    // and the predictors can only run on the fully decoded differences.
                    prepareScan();
                    decodeBlocks();
                    applyPredictors();
                    break;
                }
                case -39: // EOI
                {
                    endOfImage = true;
                    BlockFilterMap map = new BlockFilterMap(getContext());
                    // Only the components named in the most recent scan header are filtered.
                    decodeScan(map);
                    storeSamples(rect.copy());
                    break;
                }
                case -36: // DNL
                    throw new NotSupportedException("This feature is not supported yet.");
                case -35: // DRI
                    throw new NotSupportedException("Restart intervals are not supported yet.");
                default:
                    // Any other marker is assumed to carry a 16-bit length field and is skipped in
                    // full.
                    skipSegment();
                    break;
            }
        }
    }

    /**
     * Applies each scan component's upsampling filter once per block. Blocks step through the
     * padded grid by the frame's image height and width fields.
     */
    private void decodeScan(BlockFilterMap map)
    {
        int roundedHeight = IntMath.roundUp(getContext().getFrameHeader().getRestartInterval() & 0xffff,
                getContext().getFrameHeader().getImageHeight());
        int roundedWidth = IntMath.roundUp(getContext().getFrameHeader().getScanCount() & 0xffff,
                getContext().getFrameHeader().getImageWidth());

        ScanHeader scan = getContext().getScanHeader();
        for (int s = 0; s < scan.componentIds.length; s++)
        {
            int componentId = scan.componentIds[s];
            int componentIndex = findComponentIndex(componentId);
            short[] comp = coefficients[componentIndex];

            ComponentUpsampler filter = map.getFilter(componentId);
            // With a padded height of 16 and an image height field of 2, filterBlock is called for
            // rows 0, 2, ..., 14.
            for (int y = 0; y < roundedHeight; y += getContext().getFrameHeader().getImageHeight())
            {
                for (int x = 0; x < roundedWidth; x += getContext().getFrameHeader().getImageWidth())
                {
                    filter.filterBlock(comp, x, y);
                }
            }
        }
    }

    /**
     * Copies the requested rectangle of each frame component into a new byte plane. The rows of
     * the source array are roundedWidth entries apart.
     */
    private void storeSamples(Rectangle2 rect)
    {
        int roundedWidth = IntMath.roundUp(getContext().getFrameHeader().getScanCount() & 0xffff,
                getContext().getFrameHeader().getImageWidth());
        IntMath.roundUp(getContext().getFrameHeader().getRestartInterval() & 0xffff,
                getContext().getFrameHeader().getImageHeight());

        // For 12-bit precision maxValue is 4095: a value of 4095 maps to 255 and 2048 maps to
        // 2048*255/4095 = 127.
        int precision = getContext().getFrameHeader().getPrecision() & 0xff;
        int maxValue = (1 << precision) - 1;
        int maxTarget = 255; // hard code to 8-bits

        for (int c = 0; c < getContext().getFrameHeader().getComponents().length; c++)
        {
            short[] source = coefficients[c];
            // Rejects rectangles that would read past the row width or the end of the array before
            // any index is used.
            checkRegion(rect, roundedWidth, source.length);
            byte[] dest = new byte[checkedArea(rect.getHeight(), rect.getWidth())];
            // Starts at the rectangle's top-left corner; after each row the index moves ahead by a
            // full padded row.
            int si = rect.getY() * roundedWidth + rect.getX();
            int di = 0;

            // At 8-bit precision the value is only narrowed to a byte, so no division is needed.
            if (precision == 8)
            {
                for (int y = 0; y < rect.getHeight(); y++)
                {
                    for (int x = 0; x < rect.getWidth(); x++)
                    {
                        short src = source[si + x];
                        dest[di++] = (byte) src;
                    }
                    si += roundedWidth;
                }
            }
            else
            {
                // scale from arbitrary precision sample to 8-bit
                for (int y = 0; y < rect.getHeight(); y++)
                {
                    for (int x = 0; x < rect.getWidth(); x++)
                    {
                        short src = source[si + x];
                        int v = src * maxTarget / maxValue;
                        dest[di++] = (byte) v;
                    }
                    si += roundedWidth;
                }
            }
            samples[c] = dest;
        }
    }

    /**
     * A single-component scan carries one value per position; otherwise MCUs interleave blocks of
     * several components.
     */
    private void decodeBlocks()
    {
        if (getContext().getScanHeader().componentIds.length == 1)
        {
            decodeSingleComponent();
        }
        else
        {
            decodeInterleaved();
        }
    }

    /**
     * Decodes one value per position of the area given by the frame's restart interval and scan
     * count fields. The values always go into coefficients[0], matching prepareScan's use of
     * component 0 for single-component scans.
     */
    private void decodeSingleComponent()
    {
        // Both fields are read as unsigned 16-bit values, and checkedArea rejects negative sizes
        // or an area above Integer.MAX_VALUE.
        int coefCount = checkedArea(getContext().getFrameHeader().getRestartInterval()
                & 0xffff, getContext().getFrameHeader().getScanCount() & 0xffff);
        short[] storedCoefs = new short[coefCount]; // storage space for all the coefs we need
        for (int i = 0; i < coefCount; i++)
        {
            short[] output = { 0 };
            boolean ok = huffmanDecoder.decodeDcBlock(output);
            short dc = output[0];

            // Decoding stops at the first failure, and the positions not reached stay 0.
            if (ok == false)
            {
                break;
            }

            storedCoefs[i] = (short) dc;
        }
        coefficients[0] = storedCoefs;
    }

    /**
     * Decodes interleaved MCUs and scatters each block value into its component's padded array.
     * The write position moves across an MCU row and then down to the next row.
     */
    private void decodeInterleaved()
    {
        int roundedHeight = IntMath.roundUp(getContext().getFrameHeader().getRestartInterval() & 0xffff,
                getContext().getFrameHeader().getImageHeight());
        int roundedWidth = IntMath.roundUp(getContext().getFrameHeader().getScanCount() & 0xffff,
                getContext().getFrameHeader().getImageWidth());

        ScanHeader scan = getContext().getScanHeader();
        for (int s = 0; s < scan.componentIds.length; s++)
        {
            int scanSrcIndex = findComponentIndex(scan.componentIds[s]);
            // Each scan component gets a zeroed array covering the padded height times the padded
            // width.
            short[] data = new short[checkedArea(roundedHeight, roundedWidth)];
            coefficients[scanSrcIndex] = data;
        }

        // Number of MCU rows: the restart interval field divided by the image height field,
        // rounded up.
        int rstCount = IntMath.ceilDiv((getContext().getFrameHeader().getRestartInterval() & 0xffff), getContext().getFrameHeader().getImageHeight());
        int rstRow = 0;
        for (int r = 0; r < rstCount; r++)
        {
            int m = rstRow;
            // mcuCount was set by prepareScan for this scan.
            for (int i = 0; i < getContext().getMcuCount(); i++)
            {
                // One MCU holds mcuIndex values, laid out by the dcPredictors table that
                // prepareScan built.
                short[] destIndex = new short[scan.getMcuIndex()];
                boolean ok = huffmanDecoder.decodeBlock(destIndex);

                if (ok == false)
                {
                    // On a decoding failure the rest of the arrays stay zero and the method ends.
                    return;
                }

                // spread out the MCU into the coefficient array
                int j = 0;
                // j moves forward inside the nested loops, so each pass of this loop uses up one
                // component's run of blockRows * blockColumns values.
                while (j < scan.getMcuIndex())
                {
                    int compId = scan.getDcPredictors()[j];
                    FrameHeader comp = getContext().getFrameHeader().getComponents()[compId];
                    short[] data = coefficients[compId];
                    int index = m;
                    for (int y = 0; y < comp.getBlockRows(); y++)
                    {
                        for (int x = 0; x < comp.getBlockColumns(); x++)
                        {
                            data[index + x] = destIndex[j++];
                        }
                        index += roundedWidth;
                    }
                }
                // The next MCU starts image-width-field positions to the right on the same MCU
                // row.
                m += getContext().getFrameHeader().getImageWidth();
            }
            // The next MCU row starts image-height-field padded rows further down.
            rstRow += getContext().getFrameHeader().getImageHeight() * roundedWidth;
        }
    }

    /**
     * Rebuilds sample values in place by adding each decoded difference to a prediction from
     * neighbours already rebuilt. Positions step by a per-component stride, and each one uses its
     * left, upper and upper-left neighbours one stride away. Rows and columns must go in
     * increasing order so that every neighbour is final before it is read.
     */
    private void applyPredictors()
    {
        ScanHeader scan = getContext().getScanHeader();
        int roundedWidth = IntMath.roundUp(getContext().getFrameHeader().getScanCount() & 0xffff,
                getContext().getFrameHeader().getImageWidth());
        int roundedHeight = IntMath.roundUp(getContext().getFrameHeader().getRestartInterval() & 0xffff,
                getContext().getFrameHeader().getImageHeight());

        for (int s = 0; s < scan.componentIds.length; s++)
        {
            int i = findComponentIndex(scan.componentIds[s]);
            FrameHeader comp = getContext().getFrameHeader().getComponents()[i];
            // The strides are the frame's maximum sampling factor divided by the component's own.
            // A factor of 2 against a maximum of 2 gives stride 1; a factor of 1 gives stride 2.
            int xStride = getContext().getFrameHeader().getImageWidth() / (comp.getComponentHighNibble() & 0xff);
            int yStride = getContext().getFrameHeader().getImageHeight() / (comp.getComponentLowNibble() & 0xff);

            short[] coefs = coefficients[i];
            for (int y = 0; y < roundedHeight; y += yStride)
            {
                int did = y * roundedWidth;
                // Start of the row one vertical stride above; it is only read when y > 0.
                int aid = did - yStride * roundedWidth;
                for (int x = 0; x < roundedWidth; x += xStride)
                {
                    int dx = did + x;
                    int predictor;
                    short delta = coefs[dx];
                    // The first value gets half the sample range added, so at precision 8 a
                    // difference of 3 becomes 131.
                    if (x == 0 && y == 0)
                    {
                        // first MCU, initialize the top-left pixel
                        coefs[0] = (short) (delta + (short) (1 << ((getContext().getFrameHeader().getPrecision() & 0xff) - 1)));
                    }
                    else
                    {
                        if (x > 0 && y == 0)
                        {
                            // first MCU row
                            predictor = 1;
                        }
                        else if (x == 0 && y > 0)
                        {
                            predictor = 2; // first MCU in row
                        }
                        else
                        // not the first MCU or row; do prediction
                        {
                            // Inside the grid the predictor number comes from the scan header's
                            // spectralStart byte; the first row and column always predict from the
                            // left and the upper neighbour.
                            predictor = scan.spectralStart & 0xff;
                        }

                        int ab;
                        // ax is the left neighbour, ay the upper neighbour and axy the upper-left
                        // neighbour, each one stride away.
                        int ax = dx - xStride;
                        int ay = aid + x;
                        int axy = ay - xStride;
                        switch (predictor)
                        {
                            case 1:
                                coefs[dx] = (short) (delta + coefs[ax]);
                                break;
                            case 2:
                                coefs[dx] = (short) (delta + coefs[ay]);
                                break;
                            case 3:
                                coefs[dx] = (short) (delta + coefs[axy]);
                                break;
                            case 4:
                                // With left 100, upper 110, upper-left 105 and a difference of 3,
                                // the result is 3 + 100 + 110 - 105 = 108.
                                coefs[dx] = (short) (delta + coefs[ax] + coefs[ay] - coefs[axy]);
                                break;
                            case 5:
                                coefs[dx] = (short) (delta + coefs[ax] + ((coefs[ay] - coefs[axy]) / 2));
                                break;
                            case 6:
                                ab = coefs[ax] - coefs[axy];
                                coefs[dx] = (short) (delta + coefs[ay] + (ab / 2));
                                break;
                            case 7:
                                coefs[dx] = (short) (delta + (coefs[ax] + coefs[ay]) / 2);
                                break;
                            // Only predictors 1 to 7 are handled; any other value, including 0,
                            // stops decoding.
                            default:
                                throw new NotSupportedException("predictor");
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on SOF3. It creates the Huffman decoder, records the largest sampling factors, sizes
     * each component and allocates the per-component arrays.
     */
    private void initialize()
    {
        huffmanDecoder = new HuffmanDecoder(getContext());

        // find the maximum sampling factors for all the components
        for (FrameHeader comp : getContext().getFrameHeader().getComponents())
        {
            // The frame's image width and height fields are raised to at least each component's
            // high-nibble and low-nibble factor, so they end up holding the largest factors.
            if (getContext().getFrameHeader().getImageWidth() < (comp.getComponentHighNibble() & 0xff))
            {
                getContext().getFrameHeader().setImageWidth(comp.getComponentHighNibble() & 0xff);
            }
            if (getContext().getFrameHeader().getImageHeight() < (comp.getComponentLowNibble() & 0xff))
            {
                getContext().getFrameHeader().setImageHeight(comp.getComponentLowNibble() & 0xff);
            }
        }

        for (FrameHeader comp : getContext().getFrameHeader().getComponents())
        {
            // The sampled size is scaled by the component's factor against the maximum, rounded
            // up. For example, 100 columns with factor 1 against a maximum of 2 give 50.
            comp.predictorMode = IntMath.ceilDiv((getContext().getFrameHeader().getScanCount() & 0xffff) * (comp.getComponentHighNibble() & 0xff),
                    getContext().getFrameHeader().getImageWidth());
            comp.setBlocksPerColumn(IntMath.ceilDiv((getContext().getFrameHeader().getRestartInterval() & 0xffff) * (comp.getComponentLowNibble() & 0xff),
                    getContext().getFrameHeader().getImageHeight()));
        }

        // Both arrays get at least 10 slots, even for frames with fewer components.
        int componentCount = Math.max(10, getContext().getFrameHeader().getComponents().length);
        coefficients = new short[componentCount][];
        samples = new byte[componentCount][];
    }

    /**
     * The product is computed in long so that an overflow can be detected; for example 70000 by
     * 70000 is rejected.
     */
    private static int checkedArea(int height, int width)
    {
        long area = (long) height * width;
        if (height < 0 || width < 0 || area > Integer.MAX_VALUE)
        {
            throw new XmpException2(StringHelper.Empty, new XmpBadValueException(
                    "Corrupted Jpeg image dimensions. Cannot load image."));
        }
        return (int) area;
    }

    /**
     * Example: with a padded width of 16 and a 256-entry source (16 rows), a rectangle at y = 10
     * with height 6 passes, while height 7 needs 272 entries and is rejected.
     */
    private static void checkRegion(Rectangle2 rect, int roundedWidth, int sourceLength)
    {
        if (rect.getX() < 0 || rect.getY() < 0 || rect.getWidth() < 0 || rect.getHeight() < 0
                || (long) rect.getX() + rect.getWidth() > roundedWidth
                || ((long) rect.getY() + rect.getHeight()) * roundedWidth > sourceLength)
        {
            throw new XmpException2(StringHelper.Empty, new XmpBadValueException(
                    "Requested region is outside of the Jpeg image. Cannot load image."));
        }
    }

    /**
     * Sets up the MCU layout for the current scan, then prepares the Huffman decoder. The decoder
     * exists only after initialize, so an SOF3 marker must have been read first.
     */
    private void prepareScan()
    {
        ScanHeader scan = getContext().getScanHeader();

        if (scan.componentIds.length == 1)
        {
            FrameHeader comp = getContext().getFrameHeader().getComponents()[0];
            comp.setBlockWidth(1);
            comp.setBlockHeight(1);
            comp.setBlockCount(1);
            // For one component each MCU is a single value, so a row holds predictorMode values,
            // as computed in initialize.
            getContext().setMcuCount(comp.predictorMode);
            scan.setDcPredictors(new int[] { 0 });
            scan.setMcuIndex(1);
        }
        else
        {
            // An interleaved MCU row holds the scan count field divided by the maximum horizontal
            // factor, rounded up.
            getContext().setMcuCount(IntMath.ceilDiv(getContext().getFrameHeader().getScanCount() & 0xffff,
                    getContext().getFrameHeader().getImageWidth()));

            // mcuIndex is used as a running write position and ends as the number of blocks per
            // MCU. For example, factors 2x2, 1x1 and 1x1 give dcPredictors {0,0,0,0,1,2} and a
            // count of 6.
            scan.setMcuIndex(0);
            for (int i = 0; i < scan.componentIds.length; i++)
            {
                int compIndex = findComponentIndex(scan.componentIds[i]);
                FrameHeader comp = getContext().getFrameHeader().getComponents()[compIndex];

                comp.setBlockCount((comp.getComponentHighNibble() & 0xff) * (comp.getComponentLowNibble() & 0xff));
                comp.setBlockWidth(comp.getComponentHighNibble() & 0xff);
                comp.setBlockHeight(comp.getComponentLowNibble() & 0xff);

                int j = comp.getBlockCount();
                while (j-- > 0)
                {
                    int k = scan.getMcuIndex();
                    scan.setMcuIndex(k + 1);
                    scan.getDcPredictors()[k] = compIndex;
                }
            }
        }
        // Called after the layout is fixed so that the decoder sees this scan's header.
        huffmanDecoder.prepare();
    }

    /**
     * Linear search comparing each frame component's id as an unsigned byte. It returns the first
     * match, and an id that matches nothing is treated as corrupt data.
     */
    private int findComponentIndex(int componentId)
    {
        int componentStart = -1;

        for (int i = 0; i < getContext().getFrameHeader().getComponents().length; i++)
        {
            if ((getContext().getFrameHeader().getComponents()[i].getId() & 0xff) == componentId)
            {
                componentStart = i;
                break;
            }
        }

        if (componentStart < 0)
        {
            throw new XmpException2(StringHelper.Empty, new XmpBadValueException(
                    "Corrupted Jpeg scan component id definition. Cannot load image."));
        }

        return componentStart;
    }

    private void skipSegment()
    {
        int[] length = { 0 };
        getContext().getReader().readUInt16(length);
        // The length field counts its own two bytes, so a value of 16 skips the next 14 bytes.
        getContext().getReader().skip((length[0] - 2));
    }

}
