/*
 * Decodes JPEG entropy-coded scans into per-component grids of coefficient blocks, then turns
 * complete MCU rows into 8-bit sample planes for a band of rows. decodeScanRange clears the caches
 * and grids, subscribes assembleOutputRows to the private row-ready event, and drives
 * decodeScanData. decodeScanData walks the markers, loads tables, and reads frame headers through
 * initScan and scan headers through prepareComponents. consumeScanData then picks one of four
 * decode loops, chosen by the scan's component count and whether the frame is progressive. Each
 * loop keeps the band's rows in coefficientsLow, and progressive loops keep the other rows in
 * coefficientsHigh. A loop fires the row-ready event when an MCU row is complete, and the
 * assembled planes go out through blockDataEvent. initScan must run before any decode, since it
 * allocates the grid slots and the Huffman block source.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder;

import com.belvovio.editor.internal.ported.graphics.core.internal.codec.ComponentEncoder;
import com.belvovio.editor.internal.ported.graphics.core.internal.codec.ComponentEncoderFactory;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.StreamStateException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.huffman.HuffmanDecoderBase;
import com.belvovio.editor.internal.c.a.e.internal.huffman.ProgressiveHuffmanDecoder;
import com.belvovio.editor.internal.c.a.e.internal.huffman.SequentialHuffmanDecoder;
import com.belvovio.editor.internal.jpeg.idct.QuantTableBuilder;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.jpeg.ByteArrays;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.CoefficientBlock2;
import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.JpegArrays;
import com.belvovio.editor.internal.jpeg.JpegScanReader;
import com.belvovio.editor.internal.jpeg.JpegSegmentWriter;
import com.belvovio.editor.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.jpeg.RawSegment;
import com.belvovio.editor.internal.jpeg.RestartInterval;
import com.belvovio.editor.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.jpeg.ShortArrays;
import com.belvovio.editor.internal.ported.graphics.core.internal.quantization.Quantizer;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.lang.Event;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.util.HashMap;
import java.util.Map;

/**
* Provides methods for jpeg scan decoding.
*/
public class ScanDecoder
    {

        /**
         * // cache generic uncompressed blocks for reuse.
         */
        private Map<BlockKey, short[]> unpackedBlocks = new HashMap<BlockKey, short[]>();
        /**
         * Second content-keyed cache, next to unpackedBlocks above. It holds blocks that
         * ShortArrays.tryUnpackSparse could not unpack, stored as zero-trimmed copies. A hit here
         * makes decodeCoefficientBlock report false through its flag. Both caches are emptied at
         * the start of every decodeScanRange, so cached arrays live for one band only.
         */
        private Map<BlockKey, short[]> paddedBlocks = new HashMap<BlockKey, short[]>();
        private Dictionary<Long, short[]> blockMapByLong = new Dictionary<Long, short[]>();
        private Dictionary<Long, short[]> blockMapByLongSecondary = new Dictionary<Long, short[]>();
        /**
         * Set true once a start-of-scan header has been parsed and its entropy data is waiting to
         * be read. It is cleared at the start of decodeScanData and after each consumeScanData
         * call, and consumeScanData throws when it is false.
         */
        private boolean consumePending = false;
        /**
         * Built lazily by getSharedTable and shared by every instance. initScan attaches it to the
         * scan state as its segment.
         */
        private static RawSegment sharedTable;

        /**
         * Gets the scan index.
         *
         * @return The scan index.
         */
        public int getScanIndex()
        {
            return scanIndex;
        }

        /**
         * Sets the scan index.
         *
         * @param value The scan index.
         */
        public void setScanIndex(int value)
        {
            scanIndex = value;
        }

        private int scanIndex;

        /**
         * Gets the scan state.
         *
         * @return The scan state.
         */
        public DecoderContext getScanState()
        {
            return scanState;
        }

        /**
         * Sets the scan state.
         *
         * @param value The scan state.
         */
        public void setScanState(DecoderContext value)
        {
            scanState = value;
        }

        /**
         * The DecoderContext holding the reader, the frame and scan headers, and the table
         * dictionaries. initScan replaces it, and the Huffman block source is built over the same
         * object, so both see the same header changes.
         */
        private DecoderContext scanState;
        /**
         * Indexed as [component index][block row relative to the band's first row][block column].
         * An entry stays null until a block at that position is decoded. The top-level array is
         * created in initScan, and the per-component grids are nulled for every band and
         * reallocated by the decode loops.
         */
        private CoefficientBlock2[][][] coefficientsLow;
        /**
         * Used only by the progressive loops. It stores blocks whose rows fall outside the
         * requested band, so a later refinement scan in the same pass can seed those blocks with
         * the coefficients already decoded.
         */
        private CoefficientBlock2[][][] coefficientsHigh;

        /**
         * Gets the block source.
         *
         * @return The block source.
         */
        public HuffmanDecoderBase getBlockSource()
        {
            return blockSource;
        }

        /**
         * Sets the block source.
         *
         * @param value The block source.
         */
        public void setBlockSource(HuffmanDecoderBase value)
        {
            blockSource = value;
        }

        /**
         * Set in initScan to a ProgressiveHuffmanDecoder or a SequentialHuffmanDecoder, depending
         * on the frame header. prepareComponents calls its prepareScan for every new scan, and the
         * decode loops pull blocks through decodeBlocks.
         */
        private HuffmanDecoderBase blockSource;
        /**
         * Replaced with a new QuantTableBuilder over the current scan state on every
         * assembleOutputRows call.
         */
        private QuantTableBuilder imageAssembler;

        /**
         * Sets the stream offset.
         *
         * @param value = the stream offset.
         */
        public void setStreamOffset(long value)
        {
            streamOffset = value;
        }

        private long streamOffset;

        /**
         * Gets the huffman decoder.
         *
         * @return The Huffman segments decoder.
         */
        public RawDataSettings2 getHuffmanDecoder()
        {
            return huffmanDecoder;
        }

        /**
         * Sets the huffman decoder.
         *
         * @param value The huffman decoder.
         */
        public void setHuffmanDecoder(RawDataSettings2 value)
        {
            huffmanDecoder = value;
        }

        private RawDataSettings2 huffmanDecoder;

        /**
         * Gets the quantizer.
         *
         * @return The quantizer.
         */
        public Quantizer getQuantizer()
        {
            return quantizer;
        }

        /**
         * Sets the quantizer.
         *
         * @param value The quantizer.
         */
        public void setQuantizer(Quantizer value)
        {
            quantizer = value;
        }

        private Quantizer quantizer;

        /**
         * Gets the shared table.
         *
         * @return A shared table.
         */
        public static RawSegment getSharedTable()
        {
            // Reads the static field once into a local, so the null check and the returned value
            // come from the same read.
            RawSegment table = sharedTable;

            if (table == null)
            {
                // Created on the first call and then reused by later calls and by other instances.
                table = sharedTable = createSharedTable();
            }

            return table;
        }

        /**
         * @param source
         *            The source to read segments from.
         * @return Huffman tables
         */
        public static HuffmanTable[] readHuffmanTables(JpegSegmentWriter source)
        {
            // Walks the segments of a whole stream and collects every table from Huffman table
            // segments. It stops at end of image or when the data runs out, and it skips the
            // bodies of all other segments.
            JpegScanReader reader = new JpegScanReader(source);
            List list4Segments = new List();
            // One-element array used as an out parameter, because readUint16 writes its result
            // into it.
            int[] outMarker = new int[]{0};
            while (reader.hasMoreData())
            {
                reader.readUint16(outMarker);
                // Keeps the low byte of the 16-bit marker as a signed byte. For example, 0xFFD9
                // becomes (byte)0xD9, which is -39, and that is why the markers below are compared
                // with negative values.
                byte marker = (byte)outMarker[0];
                if (marker == -39) // end of image
                {
                    break;
                }

                // A start-of-image marker has no length field, so the loop goes straight to the
                // next marker instead of trying to skip a body.
                if (marker == -40) // embedded image
                {
                    continue; // read next nested image
                }

                if (marker == -60) // huffman tables
                {
                    // One segment can define several tables, and HuffmanTable.readTables consumes
                    // the whole segment, so the loop continues at the next marker.
                    list4Segments.addRange(Array.asEnumerable(HuffmanTable.readTables(reader)));
                    continue;
                }

                int[] len = new int[]{0};
                reader.readUint16(len);

                // The length field counts its own two bytes, so skipping len - 2 lands on the next
                // marker. For example, a length of 16 skips 14 bytes.
                reader.skipBytes(len[0] - 2);
            }

            // Returns an empty array when the stream has no matching segments.
            return (HuffmanTable[])list4Segments.toArray(new HuffmanTable[0]);
        }

        /**
         * @param source
         *            The source to read segments from.
         */
        public static QuantizationTable[] readQuantTables(JpegSegmentWriter source)
        {
            // Same segment walk as readHuffmanTables, but it collects quantization tables and
            // skips Huffman segments like any other segment.
            JpegScanReader reader = new JpegScanReader(source);
            List list4Segments = new List();
            int[] outMarker = new int[]{0};
            while (reader.hasMoreData())
            {
                reader.readUint16(outMarker);
                byte marker = (byte)outMarker[0];
                if (marker == -39) // end of image
                {
                    break;
                }

                if (marker == -40) // embedded image
                {
                    continue; // read next nested image
                }

                if (marker == -37) // quantization tables 0xff $dbs
                {
                    list4Segments.addRange(Array.asEnumerable(QuantizationTable.readTables(reader)));
                    continue;
                }

                int[] len = new int[]{0};
                reader.readUint16(len);

                reader.skipBytes(len[0] - 2);
            }

            return (QuantizationTable[])list4Segments.toArray(new QuantizationTable[0]);
        }

        /// <summary>
        /// Extracts entire scan data
        /// </summary>
        /// <param name="reader">Reader to read data from</param>
        public void decodeScanData(JpegScanReader reader, Rectangle2 region, int startRow, int endRow, int lastRow, boolean consume)
        {
            // Clears a pending flag left over from an earlier call, so a scan header from the
            // previous run is not consumed again.
            consumePending = false;
            // copy predefined tables of the color data
            if (getScanState().getColorData() != null)
            {
                // Tables carried in getColorData are installed before any marker is read. Tables
                // with the same id that appear later in the stream overwrite them. Keys are masked
                // with 0xff so the id byte is read as unsigned, from 0 to 255.
                if (getScanState().getColorData().getFilters() != null)
                {
                    for (HuffmanTable table : getScanState().getColorData().getFilters())
                    {
                        getScanState().getHuffmanCodes().set_Item(table.header & 0xff, table);
                    }
                }

                if (getScanState().getColorData().getPredictors() != null)
                {
                    for (QuantizationTable table : getScanState().getColorData().getPredictors())
                    {
                        getScanState().getThumbnails().set_Item(table.tableInfo & 0xff, table);
                    }
                }
            }

            boolean stop = false;

            // The loop ends only on the end-of-image marker, on case 1 once the reader is
            // exhausted, or through an exception.
            while (!stop)
            {
                // When consuming, a scan header that was just parsed is decoded before the next
                // marker is read, so the reader sits at that scan's entropy data. When consume is
                // false, the flag stays set and marker reading simply continues.
                if (consume && consumePending)
                {
                    consumeScanData(startRow, endRow, lastRow, region.copy());
                    consumePending = false;
                    continue;
                }

                byte marker = getScanState().getReader().readMarker();

                switch (marker)
                {
                    case -37:
                        // quantization tables 0xff $dbs
                        for (QuantizationTable table : QuantizationTable.readTables(getScanState().getReader()))
                        {
                            getScanState().getThumbnails().set_Item(table.tableInfo & 0xff, table);
                        }

                        break;
                    case -36:
                        // This marker value is rejected with NotSupportedException instead of
                        // being skipped.
                        throw new NotSupportedException("This feature is not supported yet.");

                    case -40:
                    {
                        // embedded image
                        continue;
                    }
                    case -39:
                        // end of image
                        stop = true;
                        // The end-of-image marker stops the loop and raises scanRangeEvent with
                        // the requested start and end rows.
                        onScanRange(new ScanRangeArgs(startRow, endRow));
                        continue;
                    case -64:
                    {
                        // start of Jpeg image (baseline DCT)
                        // read jpeg scan header
                        getScanState().setHeader(FrameHeader.read(getScanState().getReader(), (byte)-64));
                        getScanState().setEnabled(false);
                        initScan(getScanState());


                        continue;
                    }
                    case -63:
                    {
                        // start of Jpeg image (non-progressive), read as baseline
                        // read jpeg scan header
                        getScanState().setHeader(FrameHeader.read(getScanState().getReader(), (byte)-64));
                        getScanState().setEnabled(false);
                        initScan(getScanState());


                        continue;
                    }

                    case -62:
                        // start of Jpeg image (progressive DCT)
                        // read jpeg scan header
                        getScanState().setHeader(FrameHeader.read(getScanState().getReader(), (byte)-62));
                        // setEnabled(true) makes every following scan count as interlaced,
                        // whatever its component count.
                        getScanState().setEnabled(true);
                        initScan(getScanState());

                        break;

                    case -60:
                        // Huffman tables
                        for (HuffmanTable table : HuffmanTable.readTables(getScanState().getReader()))
                        {
                            getScanState().getHuffmanCodes().set_Item(table.header & 0xff, table);
                        }

                        break;
                    case -38:
                        // A scan counts as interlaced when it covers fewer components than the
                        // frame or the frame is progressive. prepareComponents must run after the
                        // scan header is stored, because it reads the header's componentIds.
                        getScanState().setScanHeader(ScanHeader.readScanHeader(getScanState().getReader(), getScanState().getHeader()));
                        getScanState().setInterlaced(getScanState().getScanHeader().componentIds.length < getScanState().getHeader().getComponents().length || getScanState().isEnabled());
                        prepareComponents();
                        // Marks the entropy data as ready, so the next loop pass hands it to
                        // consumeScanData when consuming is on.
                        consumePending = true;
                        break;

                    case -35:
                    {
                        // read restart interval
                        RestartInterval interval = RestartInterval.readRestartInterval(getScanState().getReader());
                        // The restart interval read from the segment is stored as the scan state's
                        // scan count.
                        getScanState().setScanCount(interval.getInterval());
                        break;
                    }
                    case 1:
                        // stop when no data is left, otherwise skip the segment
                        if (!getScanState().getReader().hasMoreData())
                        {
                            stop = true;
                            break;
                        }

                        // fall down
                    default:
                    {
                        // read segment length
                        int[] len = new int[]{0};
                        // Unknown segments are skipped by their length, which includes its own two
                        // bytes.
                        getScanState().getReader().readUint16(len);
                        // jump over current segment
                        getScanState().getReader().skipBytes(len[0] - 2);
                        break;
                    }
                }
            }
        }

        /// <summary>
        /// Loads image information.
        /// </summary>
        public void initScan(DecoderContext decoderContext)
        {
            // initialize scan state
            setScanState(decoderContext);

            // initialize block source
            if (getScanState().getHeader().isProgressive())
            {
                // The decoder type follows the parsed header's isProgressive. The new decoder
                // shares scanState, so later header and scan-header changes are visible to it.
                setBlockSource(new ProgressiveHuffmanDecoder(getScanState()));
            }
            else
            {
                setBlockSource(new SequentialHuffmanDecoder(getScanState()));
            }

            // calculate block layers
            for (ComponentInfo component : getScanState().getHeader().getComponents())
            {
                int samplingHigh = component.getTableHigh() & 0xff;
                int samplingLow = component.getTableLow() & 0xff;
                // Sampling factors outside 1 to 4 are rejected. The StreamStateException is
                // wrapped in a DeflateException with an empty message.
                if (samplingHigh < 1 || samplingHigh > 4 || samplingLow < 1 || samplingLow > 4)
                {
                    throw new DeflateException(StringHelper.EMPTY, new StreamStateException("Corrupted Jpeg component sampling factors. Cannot load image."));
                }
                // The header's height and restart-interval fields are overwritten with the largest
                // getTableHigh and getTableLow over all components, and the loop below divides by
                // these maxima. For example, components sampled (2,2), (1,1) and (1,1) give 2 for
                // both.
                getScanState().getHeader().setHeight(MathHelper.max(component.getTableHigh() & 0xff, getScanState().getHeader().getHeight()));
                getScanState().getHeader().setRestartInterval(MathHelper.max(component.getTableLow() & 0xff, getScanState().getHeader().getRestartInterval()));
            }

            // calculate block layers
            for (ComponentInfo component : scanState.getHeader().getComponents())
            {
                // component.id becomes ceil(scanLength * tableHigh / (maxHigh * 8)). For example,
                // scanLength 100 with tableHigh 2 and maxHigh 2 gives ceil(200 / 16) = 13, and
                // tableHigh 1 gives ceil(100 / 16) = 7. The single-component loops use id as their
                // column count.
                component.id = BitMath.ceilDivide((getScanState().getHeader().getScanLength() & 0xffff) * (component.getTableHigh() & 0xff), getScanState().getHeader().getHeight() * 8);
                // The shift is ceil(offset * tableLow / (maxLow * 8)). For example, offset 50 with
                // tableLow 2 and maxLow 2 gives ceil(100 / 16) = 7. The single-component loops use
                // it as their block-row count, and assembleOutputRows uses it as a row limit.
                component.setShift(BitMath.ceilDivide((getScanState().getHeader().getOffset() & 0xffff) * (component.getTableLow() & 0xff), getScanState().getHeader().getRestartInterval() * 8));
                // The counter is id modulo tableLow, or tableLow itself when the division is
                // exact. For example, id 13 with tableLow 2 gives 1, and id 14 gives 2.
                int remX = component.id % (component.getTableLow() & 0xff);
                if (remX == 0)
                    component.setCounter(component.getTableLow() & 0xff);
                else
                    component.setCounter(remX);

                // The mask is shift modulo tableLow, or tableLow when the division is exact. The
                // single-component loops use it as the number of block rows in the last MCU row.
                // For example, shift 7 with tableLow 2 gives mask 1.
                int remY = component.getShift() % (component.getTableLow() & 0xff);
                if (remY == 0)
                    component.setMask(component.getTableLow() & 0xff);
                else
                    component.setMask(remY);
            }
            // calculate color component sampling dimensions
            initComponentSampling();
            resetState();
            scanState.setSegment(getSharedTable());
            // allocate buffer for blocks data
            coefficientsLow = new CoefficientBlock2[BlockConstants.MAX_COMPONENTS][][];
            coefficientsHigh = new CoefficientBlock2[BlockConstants.MAX_COMPONENTS][][];
            // create quantizer based on quantization tables
            setQuantizer(new Quantizer(decoderContext.getHeader(), getScanState().getHeader().getComponents(), getScanState().getHeader().getHeight(), scanState.getHeader().getRestartInterval()));
        }

        /// <summary>
        /// Parses current scan header and prepares parameters for data read
        /// </summary>
        public void prepareComponents()
        {
            // prepare component information
            if (getScanState().getScanHeader().componentIds.length == 1)
            {
                // only a single component per scan
                // retrieve component info by ID reference
                int componentIndex = findComponentIndex(getScanState().getScanHeader().componentIds[0]);

                ComponentInfo component = getScanState().getHeader().getComponents()[componentIndex];

                // prepare component for single component scan
                component.setSpan(1);
                component.setExtent(1);
                component.setOffsetBase(1);

                // setup extends
                scanState.setHeight(component.id);

                // prepare decoder accordingly
                getScanState().getScanHeader().setHuffTables(new int[]{componentIndex});
                getScanState().getScanHeader().setRestartInterval(1);
            }
            else
            {
                // defaults
                scanState.setHeight(BitMath.ceilDivide(scanState.getHeader().getScanLength() & 0xffff, scanState.getHeader().getHeight() * 8));
                // calculate totals
                scanState.getScanHeader().setRestartInterval(0);

                // collect component indexes
                for (int index = 0; index < getScanState().getScanHeader().componentIds.length; index++)
                {
                    // retrieve component info by ID reference
                    int componentIndex = findComponentIndex(getScanState().getScanHeader().componentIds[index]);

                    ComponentInfo component = getScanState().getHeader().getComponents()[componentIndex];

                    // prepare component data fully
                    component.setOffsetBase((component.getTableHigh() & 0xff) * (component.getTableLow() & 0xff));
                    component.setSpan(component.getTableHigh() & 0xff);
                    component.setExtent(component.getTableLow() & 0xff);

                    // store the component index once per block of the component
                    int remaining = component.getOffsetBase();

                    // Writes the component index once per block of its MCU, in scan order. For
                    // example, sampling (2,2), (1,1), (1,1) fills slots [0,0,0,0,1,2] and leaves
                    // the counter at 6. More slots than the huffTables array holds is treated as a
                    // corrupt stream.
                    while (remaining-- > 0)
                    {
                        int slot = getScanState().getScanHeader().getRestartInterval();
                        if (slot >= getScanState().getScanHeader().getHuffTables().length)
                        {
                            throw new DeflateException(StringHelper.EMPTY, new StreamStateException("Corrupted Jpeg scan block count definition. Cannot load image."));
                        }
                        getScanState().getScanHeader().setRestartInterval(slot + 1);
                        getScanState().getScanHeader().getHuffTables()[slot] = componentIndex;
                    }
                }
            }

            // notify decoder about new scan
            getBlockSource().prepareScan();
        }

        /// <summary>
        /// Updates decoder's state
        /// </summary>
        public void updateDecoderState()
        {
            // The scan-state restart interval becomes the number of MCU rows, ceil(offset /
            // (maxLow * 8)). For example, 50 with maxLow 2 gives 4. It bounds block_H in the
            // interleaved and progressive loops.
            getScanState().setRestartInterval(BitMath.ceilDivide(getScanState().getHeader().getOffset() & 0xffff, getScanState().getHeader().getRestartInterval() * 8));

            if (scanState.getScanHeader().componentIds.length > 1)
            {
                // The width multiplies block_H when block rows are computed. It is 1 for
                // interleaved scans, so a block row is block_H * extent + hi there.
                scanState.setWidth(1);
            }
            else
            {
                int index = scanState.getScanHeader().getHuffTables()[0];
                ComponentInfo component = scanState.getHeader().getComponents()[index];
                // For a single-component scan, the width is that component's tableLow.
                scanState.setWidth(component.getTableLow() & 0xff);
            }
        }

        /// <summary>
        /// Loads only the range of image.
        /// </summary>
        /// <param name="startRow">Start row (in 8x8 pixels blocks)</param>
        /// <param name="endRow">End row (in 8x8 pixels blocks)</param>
        public void decodeScanRange(int startRow, int endRow, int lastRow, Rectangle2 region)
        {
            // The caches and per-component grids are reset so every band starts empty and the
            // grids are reallocated for this band's row count. initScan must have run first,
            // because the top-level arrays are created there.
            unpackedBlocks.clear();
            paddedBlocks.clear();
            for (int i = 0; i < BlockConstants.MAX_COMPONENTS; i++)
            {
                coefficientsLow[i] = null;
                coefficientsHigh[i] = null;
            }

            // reset reader position
            getScanState().getReader().resetReader();

            // subscribe to event
            EventHandler handler = new EventHandler(){
                @Override
                public void invoke(Object o, EventArgs rowReadyArgs) {
                    // The handler forwards each row-ready event to assembleOutputRows, casting the
                    // arguments back to RowReadyArgs.
                    assembleOutputRows(o, (RowReadyArgs)rowReadyArgs);
                }
            };

            // Subscribing adds the handler to the event's invocation list, which the dispatcher in
            // rowReadyHandler is built over.
            rowReadyEvent.add(handler);
            try
            {
                // process data
                decodeScanData(getScanState().getReader(), region.copy(), startRow, endRow, lastRow, true);
            }
            finally
            {
                // unsubscribe of event
                rowReadyEvent.remove(handler);
            }
        }

        /**
         * Linear search matching a scan component id against getFlags & 0xff of each frame
         * component. It returns the first match and throws a wrapped StreamStateException when no
         * component matches.
         */
        private int findComponentIndex(int componentId)
        {
            boolean found = false;
            int index = 0;
            for (int k = 0; k < getScanState().getHeader().getComponents().length; k++)
            {
                if ((getScanState().getHeader().getComponents()[k].getFlags() & 0xff) == componentId)
                {
                    index = k;
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                throw new DeflateException(StringHelper.EMPTY, new StreamStateException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }
            return index;
        }

        /// <summary>
        /// Creates the shared table by default implementation.
        /// </summary>
        /// <returns>The shared table to decode data.</returns>
        private static RawSegment createSharedTable()
        {
            // Builds a 1408-byte array whose reported length is 256. Bytes 256 to 511 get the
            // values 0 to 255. i then moves to 384, so the next loop writes 0xFF into bytes 512 to
            // 895. Bytes 896 to 1279 are filled with zero. Bytes 0 to 255 and 1280 to 1407 keep
            // Java's default zero.
            RawSegment segment = new RawSegment();
            byte[] bs = new byte[1408];

            int i = 256;
            segment.setLength(i);

            for (int i2 = 0; i2 <= 255; i2++)
                bs[i + i2] = (byte)i2;

            i += 128;
            for (int i2 = 128; i2 < 512; i2++)
                bs[i + i2] = (byte)0xFF;

            java.util.Arrays.fill(bs, i + 512, i + 512 + 256 + 128, (byte) 0);

            segment.setData(bs);
            return segment;
        }

        /**
         * @param block
         *            The block whose coefficients are looked up.
         * @param flag
         *            Receives false when padded coefficients are returned.
         * @return The cached coefficients.
         */
        private short[] decodeCoefficientBlock(CoefficientBlock block, boolean[] flag)
        {
            // The flag defaults to true, which tells callers to rebuild the block with
            // ShortArrays.tryUnpackPacked. False tells them to use padToLength instead.
            flag[0] = true;
            // The key wraps the block's coefficient array itself and computes its hash now. That
            // array must not change while the key sits in a map, and every caller passes a freshly
            // copied block.
            BlockKey key = new BlockKey(block.getCoefficients());

            // Blocks with equal contents get the same cached array instance, so several grid
            // entries can share one array. A returned array must never be modified in place.
            if (unpackedBlocks.containsKey(key) || paddedBlocks.containsKey(key))
            {
                if (unpackedBlocks.containsKey(key))
                {
                    return unpackedBlocks.get(key);
                }
                else
                {
                    short[] data = paddedBlocks.get(key);
                    flag[0] = false;
                    return data;
                }
            }
            else
            {
                short[][] unpacked = new short[][] {null};
                // A false result from tryUnpackSparse marks the block as partial. Otherwise the
                // unpacked form it produced is cached as is.
                boolean isPartial = !ShortArrays.tryUnpackSparse(block.getCoefficients(), unpacked);
                short[] result = unpacked[0];

                if (isPartial)
                {
                    // The coefficients are copied into a blockSize-length array, and trailing
                    // zeros are then trimmed. This copy is what the padded cache stores and
                    // returns.
                    short[] data = new short[BlockConstants.blockSize];
                    System.arraycopy(block.getCoefficients(), 0, data, 0, block.getCoefficients().length);
                    short[] dataPadded = ShortArrays.trimTrailingZeros(data);
                    paddedBlocks.put(key, dataPadded);
                    // False makes consumers call ShortArrays.padToLength to restore the full
                    // blockSize length before use.
                    flag[0] = false;
                    return dataPadded;
                }
                unpackedBlocks.put(key, result);
                return result;
            }
        }

        /**
         * @param startRow_Y
         *            (type int)
         * @param endRow_Y
         *            (type int)
         */
        private void consumeScanData(int startRow_Y, int endRow_Y, int lastRow, Rectangle2 region)
        {
            // Guards against decoding when no scan header has been parsed since the last consume.
            if (!consumePending)
            {
                throw new DeflateException(StringHelper.EMPTY, new StreamStateException("Cannot consume data. No data to consume."));
            }

            // update decoder state
            updateDecoderState();
            // The dispatch depends on two things: whether the scan has one component or several,
            // and the frame's progressive flag. This gives four separate decode loops.
            if (scanState.getScanHeader().componentIds.length == 1) // single component scan
            {
                if (getScanState().getHeader().isProgressive()) // progressive scan
                {
                    decodeSingleComponentProgressiveScan(startRow_Y, endRow_Y, lastRow, region.copy());
                }
                else
                {
                    decodeSingleComponentScan(startRow_Y, endRow_Y, lastRow, region.copy());
                }
            }
            else
            // interleaved scan
            {
                if (getScanState().getHeader().isProgressive()) // progressive scan
                {
                    decodeProgressiveScan(startRow_Y, endRow_Y, lastRow, region.copy());
                }
                else
                {
                    decodeInterleavedScan(startRow_Y, endRow_Y, lastRow, region.copy());
                }
            }
        }

        /// <summary>
        /// Process interleaved scans such as base JPEG
        /// </summary>
        /// <param name="startRow">Staring row</param>
        /// <param name="endRow">finishing row</param>
        private void decodeInterleavedScan(int startRow_Y, int endRow_Y, int lastRow, Rectangle2 region)
        {
            // allocate components decoders
            int[] comps = new int[getScanState().getScanHeader().componentIds.length];
            int[] compsStartLines = new int[getScanState().getScanHeader().componentIds.length];
            int[] compsEndLines = new int[getScanState().getScanHeader().componentIds.length];
            // The number of MCU rows in the band, with both ends included. For example, startRow 2
            // and endRow 3 give 2.
            int rowLength = endRow_Y - startRow_Y + 1;
            long blocksInMcu = 0;
            // Counts stored blocks per band MCU row, so the loop can tell when a row is complete.
            long[] blocksInRows = new long[rowLength];

            // get list of allocated components
            for (int k = 0; k < getScanState().getScanHeader().componentIds.length; k++)
            {
                int componentIndex = findComponentIndex(getScanState().getScanHeader().componentIds[k]);
                comps[k] = componentIndex;
                ComponentInfo allocatedComponent = scanState.getHeader().getComponents()[componentIndex];

                // create rows if needed
                {
                    // The grid is allocated only once per band, so later scans in the same band
                    // write into the same grid.
                    if (coefficientsLow[componentIndex] == null)
                    {
                        // The grid has tableLow * rowLength block rows and tableHigh *
                        // MCUs-per-row block columns.
                        coefficientsLow[componentIndex] = JpegArrays.allocateTiles((allocatedComponent.getTableLow() & 0xff) * rowLength, (allocatedComponent.getTableHigh() & 0xff) * scanState.getHeight());
                    }
                }

                // blocksInMcu is the total number of blocks that one MCU row holds across all scan
                // components. For example, sampling (2,2), (1,1), (1,1) with 7 MCUs per row gives
                // (4 + 1 + 1) * 7 = 42.
                blocksInMcu += (allocatedComponent.getTableLow() & 0xff) * (allocatedComponent.getTableHigh() & 0xff) * scanState.getHeight();

                int sblock = allocatedComponent.getTableLow() & 0xff;
                // Absolute first and last block rows kept for this component. For example,
                // startRow 2, endRow 3 and tableLow 2 give rows 4 to 7.
                compsStartLines[k] = startRow_Y * (allocatedComponent.getTableLow() & 0xff);
                compsEndLines[k] = endRow_Y * (allocatedComponent.getTableLow() & 0xff) + sblock - 1;
            }

            // process minimum coded unit (8 * 8 pixels block)
            // coeff blocks array form
            for (int block_H = 0; block_H < scanState.getRestartInterval(); block_H++)
            {
                for (int block_W = 0; block_W < scanState.getHeight(); block_W++)
                {
                    // create reader to read data
                    BlockTable blocks = new BlockTable(scanState.getScanHeader().getRestartInterval());

                    // allocate blocks for the table
                    int index4Blocks = 0;
                    for (int k = 0; k < comps.length; k++)
                    {
                        ComponentInfo comp = scanState.getHeader().getComponents()[comps[k]];

                        for (int hi = 0; hi < comp.getExtent(); ++hi)
                        {
                            for (int w = 0; w < comp.getSpan(); w++)
                            {
                                CoefficientBlock block = new CoefficientBlock();

                                blocks.getBlocks()[index4Blocks] = block;

                                index4Blocks++;
                            }
                        }
                    }

                    // When the decoder reports no more data, the whole scan stops. Rows that are
                    // not complete then raise no event.
                    if (!blockSource.decodeBlocks(blocks))
                    {
                        return; // stop reading data if there is no more data
                    }

                    // store decoded data to writer
                    int block_index = 0;
                    for (int k = 0; k < comps.length; k++)
                    {
                        ComponentInfo comp = scanState.getHeader().getComponents()[comps[k]];

                        for (int hi = 0; hi < comp.getExtent(); ++hi)
                        {
                            for (int w = 0; w < comp.getSpan(); w++)
                            {
                                // Example: block_H 3, width 1, extent 2 and hi 1 give blockY 7. w
                                // 1, block_W 5 and span 2 give blockX 11.
                                int blockY = block_H * scanState.getWidth() * comp.getExtent() + hi;
                                int blockX = w + block_W * comp.getSpan();
                                // save decoded data to array
                                if (blockY >= compsStartLines[k] && blockY <= compsEndLines[k])
                                {
                                    // The decoded coefficients are copied into a fresh block
                                    // before caching. The cache key then owns its own array and
                                    // does not share one with the BlockTable.
                                    CoefficientBlock block = new CoefficientBlock();
                                    System.arraycopy(blocks.getBlocks()[block_index].getCoefficients(), 0, block.getCoefficients(), 0, block.getCoefficients().length);
                                    boolean[] dirtyFlag = new boolean[]{false};
                                    CoefficientBlock2 block2 = new CoefficientBlock2();
                                    block2.setCoefficients(decodeCoefficientBlock(block, dirtyFlag));
                                    block2.setDirty(dirtyFlag[0]);
                                    coefficientsLow[comps[k]][blockY - compsStartLines[k]][blockX] = block2;
                                    // The MCU row inside the band is used to index the completion
                                    // counter.
                                    int packedBlockY = (blockY - compsStartLines[k]) / (comp.getTableLow() & 0xff);
                                    blocksInRows[packedBlockY] += 1;

                                    // check current block is last block in this mcu row
                                    if (blocksInRows[packedBlockY] >= blocksInMcu)
                                    {
                                        // The row number is recomputed as an absolute MCU row,
                                        // because the pixel region and the last-row test work in
                                        // image rows.
                                        packedBlockY = blockY / (comp.getTableLow() & 0xff);

                                        // The MCU height in pixels is 8 * maxLow. Example with 16
                                        // and a region from y=20 to bottom 70: the start line is
                                        // 1, and row 1 covers 20 with height 12. Row 2 covers 32
                                        // with height 16. Last row 4 covers 64 with height 6.
                                        int i8pixels = 8 * getScanState().getHeader().getRestartInterval();
                                        int startSavingLine = region.getY() / i8pixels;
                                        int startMcuRow = packedBlockY == startSavingLine ? region.getY() : packedBlockY * i8pixels;
                                        int mcuHeight = i8pixels;
                                        if (packedBlockY == lastRow)
                                        {
                                            // last line in group
                                            if (packedBlockY == startSavingLine)
                                            {
                                                // last line is also the start line of the save operation
                                                mcuHeight = region.getBottom() - region.getY();
                                            }
                                            else
                                            {
                                                // else calculate remaining height
                                                mcuHeight = region.getBottom() - packedBlockY * i8pixels;
                                            }
                                        }
                                        else if (packedBlockY == startSavingLine)
                                        {
                                            // calculate proper height in case of start point
                                            mcuHeight = (packedBlockY + 1) * i8pixels - region.getY();
                                        }

                                        // compsStartLines is passed as the lower rows, so the
                                        // assembler can convert absolute block rows into grid
                                        // rows.
                                        RowReadyArgs args = new RowReadyArgs(packedBlockY, compsStartLines, packedBlockY == lastRow,
                                                new Rectangle2(region.getX(), startMcuRow, region.getWidth(), mcuHeight));

                                        onRowReady(args);
                                    }
                                    block_index++;
                                }
                                else
                                {
                                    // blocks outside of the range are skipped
                                    block_index++;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Process progressive scans such as progressive JPEG
         *
         * @param startRow_Y  starting row
         * @param endRow_Y    finishing row
         * @param lastRow
         * @param region
         */
        private void decodeProgressiveScan(int startRow_Y, int endRow_Y, int lastRow, Rectangle2 region)
        {
            // allocate components decoders
            int[] comps = new int[getScanState().getScanHeader().componentIds.length];
            int[] compsStartLines = new int[getScanState().getScanHeader().componentIds.length];
            int[] compsEndLines = new int[getScanState().getScanHeader().componentIds.length];
            // These four arrays locate blocks outside the band in coefficientsHigh: rows above the
            // band and rows below it.
            int[] compsLowerStartResampleLine = new int[getScanState().getScanHeader().componentIds.length];
            int[] compsLowerEndResampleLine = new int[getScanState().getScanHeader().componentIds.length];
            int[] compsHigherStartResampleLine = new int[getScanState().getScanHeader().componentIds.length];
            int[] compsHigherEndResampleLine = new int[getScanState().getScanHeader().componentIds.length];
            int rowLength = endRow_Y - startRow_Y + 1;
            long blocksInMcu = 0;
            long[] blocksInRows = new long[rowLength];

            // get list of allocated components
            for (int k = 0; k < getScanState().getScanHeader().componentIds.length; k++)
            {
                int componentIndex = findComponentIndex(getScanState().getScanHeader().componentIds[k]);
                comps[k] = componentIndex;
                ComponentInfo allocatedComponent = scanState.getHeader().getComponents()[componentIndex];

                // create rows if needed
                {
                    if (coefficientsLow[componentIndex] == null)
                    {
                        coefficientsLow[componentIndex] = JpegArrays.allocateTiles((allocatedComponent.getTableLow() & 0xff) * rowLength, (allocatedComponent.getTableHigh() & 0xff) * scanState.getHeight());
                    }
                    if (coefficientsHigh[componentIndex] == null)
                    {
                        // The out-of-band grid gets tableLow times the MCU rows that are not in
                        // the band.
                        coefficientsHigh[componentIndex] = JpegArrays.allocateTiles((allocatedComponent.getTableLow() & 0xff) * (scanState.getRestartInterval() - rowLength), (allocatedComponent.getTableHigh() & 0xff) * scanState.getHeight());
                    }
                }

                blocksInMcu += (allocatedComponent.getTableLow() & 0xff) * (allocatedComponent.getTableHigh() & 0xff) * scanState.getHeight();
                int sblock = allocatedComponent.getTableLow() & 0xff;
                compsStartLines[k] = startRow_Y * (allocatedComponent.getTableLow() & 0xff);
                compsEndLines[k] = endRow_Y * (allocatedComponent.getTableLow() & 0xff) + sblock - 1;

                // lower resample rows always start at 0
                compsLowerEndResampleLine[k] = compsStartLines[k] > 0 ? compsStartLines[k] - 1 : compsStartLines[k];
                compsHigherStartResampleLine[k] = compsEndLines[k] < lastRow * (allocatedComponent.getTableLow() & 0xff) + sblock - 1
                        ? compsEndLines[k] + 1
                        : compsEndLines[k];
                compsHigherEndResampleLine[k] = lastRow * (allocatedComponent.getTableLow() & 0xff) + sblock - 1;
            }

            // process minimum coded unit (8 * 8 pixels block)
            // coeff blocks array form
            for (int block_H = 0; block_H < scanState.getRestartInterval(); block_H++)
            {
                for (int block_W = 0; block_W < scanState.getHeight(); block_W++)
                {
                    // create reader to read data
                    BlockTable blocks = new BlockTable(scanState.getScanHeader().getRestartInterval());

                    // allocate blocks for the table
                    int index4Blocks = 0;
                    for (int k = 0; k < comps.length; k++)
                    {
                        ComponentInfo comp = scanState.getHeader().getComponents()[comps[k]];

                        for (int hi = 0; hi < comp.getExtent(); ++hi)
                        {
                            for (int w = 0; w < comp.getSpan(); w++)
                            {
                                // Before decoding, each block is seeded with the coefficients
                                // stored by earlier scans, so progressive refinement builds on
                                // them. Positions with no stored entry start from a fresh block.
                                int blockY = block_H * scanState.getWidth() * comp.getExtent() + hi;
                                int blockX = w + block_W * comp.getSpan();
                                int startY = compsStartLines[k];

                                CoefficientBlock block = new CoefficientBlock();
                                if (blockY >= startY && blockY <= compsEndLines[k])
                                {
                                    // load component's corresponding row
                                    if (coefficientsLow[comps[k]][blockY - startY][blockX] != null)
                                    {
                                        short[] data;
                                        // Dirty entries came from the unpacked cache and are
                                        // rebuilt with tryUnpackPacked. The others were
                                        // zero-trimmed and are padded back to blockSize.
                                        if (coefficientsLow[comps[k]][blockY - startY][blockX].isDirty())
                                        {
                                            short[][] unpacked = new short[][] {null};
                                            ShortArrays.tryUnpackPacked(coefficientsLow[comps[k]][blockY - startY][blockX].getCoefficients(), unpacked);
                                            data = unpacked[0];
                                        }
                                        else
                                        {
                                            data = ShortArrays.padToLength(coefficientsLow[comps[k]][blockY - startY][blockX].getCoefficients(), BlockConstants.blockSize);
                                        }

                                        block.setCoefficients(data);
                                    }
                                }
                                else
                                {
                                    // for intermediate lines of each component load intermediate values
                                    // and place
                                    // result with re-sampling to current component storage
                                    int startBlockLine = blockY <= compsLowerEndResampleLine[k] ? compsLowerStartResampleLine[k] : compsHigherStartResampleLine[k];
                                    int blockLine = blockY <= compsLowerEndResampleLine[k] ? blockY - startBlockLine : blockY - startBlockLine + compsLowerEndResampleLine[k];
                                    if (coefficientsHigh[comps[k]][blockLine][blockX] != null)
                                    {
                                        short[] data;
                                        if (coefficientsHigh[comps[k]][blockLine][blockX].isDirty())
                                        {
                                            short[][] unpacked = new short[][] {null};
                                            ShortArrays.tryUnpackPacked(coefficientsHigh[comps[k]][blockLine][blockX].getCoefficients(), unpacked);
                                            data = unpacked[0];
                                        }
                                        else
                                        {
                                            data = ShortArrays.padToLength(coefficientsHigh[comps[k]][blockLine][blockX].getCoefficients(), BlockConstants.blockSize);
                                        }

                                        block.setCoefficients(data);
                                    }
                                }
                                blocks.getBlocks()[index4Blocks] = block;
                                index4Blocks++;
                            }
                        }
                    }

                    // The scan stops early when the decoder runs out of data, just as in the
                    // interleaved loop.
                    if (!blockSource.decodeBlocks(blocks))
                    {
                        return; // stop reading data if there is no more data
                    }

                    // store decoded data to writer
                    int block_index = 0;
                    for (int k = 0; k < comps.length; k++)
                    {
                        ComponentInfo comp = scanState.getHeader().getComponents()[comps[k]];

                        for (int hi = 0; hi < comp.getExtent(); ++hi)
                        {
                            for (int w = 0; w < comp.getSpan(); w++)
                            {
                                int blockY = block_H * scanState.getWidth() * comp.getExtent() + hi;
                                int blockX = w + block_W * comp.getSpan();
                                int startY = compsStartLines[k];

                                // Every decoded block is cached and stored, whether its row is in
                                // the band or not. This differs from the interleaved loop, which
                                // drops out-of-band blocks.
                                CoefficientBlock block = new CoefficientBlock();
                                System.arraycopy(blocks.getBlocks()[block_index].getCoefficients(), 0, block.getCoefficients(), 0, block.getCoefficients().length);
                                boolean[] dirtyFlag = new boolean[]{false};
                                CoefficientBlock2 block2 = new CoefficientBlock2();
                                block2.setCoefficients(decodeCoefficientBlock(block, dirtyFlag));
                                block2.setDirty(dirtyFlag[0]);

                                // save decoded data to array
                                if (blockY >= startY && blockY <= compsEndLines[k])
                                {
                                    coefficientsLow[comps[k]][blockY - startY][blockX] = block2;
                                    int packedBlockY = (blockY - startY) / (comp.getTableLow() & 0xff);
                                    blocksInRows[packedBlockY] += 1;
                                    // check current block is last block in this mcu row
                                    if (blocksInRows[packedBlockY] >= blocksInMcu)
                                    {
                                        // Once a band row is complete, the event region is worked
                                        // out exactly as in decodeInterleavedScan.
                                        packedBlockY = blockY / (comp.getTableLow() & 0xff);
                                        int i8pixels = 8 * getScanState().getHeader().getRestartInterval();
                                        int startSavingLine = region.getY() / i8pixels;
                                        int startMcuRow = packedBlockY == startSavingLine ? region.getY() : packedBlockY * i8pixels;
                                        int mcuHeight = i8pixels;
                                        if (packedBlockY == lastRow)
                                        {
                                            // last line in group
                                            if (packedBlockY == startSavingLine)
                                            {
                                                // last line is also the start line of the save operation
                                                mcuHeight = region.getBottom() - region.getY();
                                            }
                                            else
                                            {
                                                // else calculate remaining height
                                                mcuHeight = region.getBottom() - packedBlockY * i8pixels;
                                            }
                                        }
                                        else if (packedBlockY == startSavingLine)
                                        {
                                            // calculate proper height in case of start point
                                            mcuHeight = (packedBlockY + 1) * i8pixels - region.getY();
                                        }

                                        RowReadyArgs args = new RowReadyArgs(packedBlockY, compsStartLines, packedBlockY == lastRow,
                                                new Rectangle2(region.getX(), startMcuRow, region.getWidth(), mcuHeight));

                                        onRowReady(args);
                                    }
                                    block_index++;
                                }
                                else
                                {
                                    // for intermediate lines of each component store intermediate values
                                    // with re-sampling to current component storage
                                    int startBlockLine = blockY <= compsLowerEndResampleLine[k] ? compsLowerStartResampleLine[k] : compsHigherStartResampleLine[k];
                                    int blockLine = blockY <= compsLowerEndResampleLine[k] ? blockY - startBlockLine : blockY - startBlockLine + compsLowerEndResampleLine[k];
                                    coefficientsHigh[comps[k]][blockLine][blockX] = block2;
                                    block_index++;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Process single component scans
         *
         * @param startRow start row idx
         * @param endRow   end row idx
         * @param lastRow  last row idx
         * @param region   region
         */
        private void decodeSingleComponentScan(int startRow, int endRow, int lastRow, Rectangle2 region)
        {
            //  one component is processed
            int[] comps = new int[getScanState().getHeader().getComponents().length];
            int[] compsStartLines = new int[getScanState().getHeader().getComponents().length];
            // The component index comes from the single huffTables entry written by
            // prepareComponents.
            int componentIndex = scanState.getScanHeader().getHuffTables()[0];
            int mainIndex = 0;
            ComponentInfo mainComponent = null;

            for (int k = 0; k < getScanState().getHeader().getComponents().length; k++)
            {
                comps[k] = k;
                if (comps[k] == componentIndex)
                {
                    mainIndex = k;
                }
                compsStartLines[k] = startRow * (scanState.getHeader().getComponents()[comps[k]].getTableLow() & 0xff);
            }
            int rowLength = endRow - startRow + 1;

            // The threshold is the number of blocks in each band MCU row: id * tableLow normally,
            // or id * mask on the last row. Example: id 7, tableLow 2 and shift 7 give mask 1.
            // Rows 0 to 2 need 14 blocks and last row 3 needs 7.
            long[] thresholds = new long[rowLength];
            long[] numbers = new long[rowLength];

            // initialize thresholds as it should decode progressive stuff
            mainComponent = scanState.getHeader().getComponents()[componentIndex];
            for (int i = startRow; i <= endRow; i++)
            {
                thresholds[i - startRow] = i == lastRow ? mainComponent.id * mainComponent.getMask() : mainComponent.id * (mainComponent.getTableLow() & 0xff);
            }

            {
                // The grid is allocated once per band and keeps this component's band rows across
                // scans.
                if (coefficientsLow[componentIndex] == null)
                {
                    coefficientsLow[componentIndex] = JpegArrays.allocateTiles((mainComponent.getTableLow() & 0xff) * rowLength, (mainComponent.getTableHigh() & 0xff) * scanState.getHeight());
                }
            }

            int sblock = mainComponent.getTableLow() & 0xff;
            compsStartLines[mainIndex] = startRow * (mainComponent.getTableLow() & 0xff);
            // The last block row of the band for this component, with both ends included.
            int compEndLine = endRow * (mainComponent.getTableLow() & 0xff) + sblock - 1;

            // process minimum coded unit (8x8 pixels block)
            // coeff blocks array form
            for (int block_H = 0; block_H < mainComponent.getShift(); block_H++)
            {
                for (int block_W = 0; block_W < mainComponent.id; block_W++)
                {
                    // create reader to read data
                    BlockTable blocks = new BlockTable(1);
                    int blockY = block_H;
                    int blockX = block_W;
                    int startY = compsStartLines[mainIndex];
                    CoefficientBlock block = new CoefficientBlock();
                    blocks.getBlocks()[0] = block;

                    // The result is not checked, so the loop keeps going over all blocks even
                    // after the decoder runs out of data.
                    blockSource.decodeBlocks(blocks);

                    // save decoded data to array
                    if (blockY >= startY && blockY <= compEndLine)
                    {
                        CoefficientBlock block2 = new CoefficientBlock();
                        System.arraycopy(blocks.getBlocks()[0].getCoefficients(), 0, block2.getCoefficients(), 0, block2.getCoefficients().length);

                        boolean[] dirtyFlag = new boolean[]{false};
                        CoefficientBlock2 block3 = new CoefficientBlock2();
                        block3.setCoefficients(decodeCoefficientBlock(block2, dirtyFlag));
                        block3.setDirty(dirtyFlag[0]);

                        coefficientsLow[componentIndex][blockY - startY][blockX] = block3;
                        int packedBlockY = (blockY - startY) / (mainComponent.getTableLow() & 0xff);
                        numbers[packedBlockY] += 1;
                        // check current block is last block in this mcu row
                        if (numbers[packedBlockY] >= thresholds[packedBlockY])
                        {
                            packedBlockY = blockY / (mainComponent.getTableLow() & 0xff);

                            int i8pixels = 8 * getScanState().getHeader().getRestartInterval();
                            int startSavingLine = region.getY() / i8pixels;
                            int startMcuRow = packedBlockY == startSavingLine ? region.getY() : packedBlockY * i8pixels;

                            int mcuHeight = i8pixels;
                            if (packedBlockY == lastRow)
                            {
                                // last line in group
                                if (packedBlockY == startSavingLine)
                                {
                                    // last line is also the start line of the save operation
                                    mcuHeight = region.getBottom() - region.getY();
                                }
                                else
                                {
                                    // else calculate remaining height
                                    mcuHeight = region.getBottom() - packedBlockY * i8pixels;
                                }
                            }
                            else if (packedBlockY == startSavingLine)
                            {
                                // calculate proper height in case of start point
                                mcuHeight = (packedBlockY + 1) * i8pixels - region.getY();
                            }

                            RowReadyArgs args = new RowReadyArgs(packedBlockY, compsStartLines, packedBlockY == lastRow,
                                    new Rectangle2(region.getX(), startMcuRow, region.getWidth(), mcuHeight));

                            onRowReady(args);
                        }
                    }
                }
            }
        }

        /**
         * Process single component progressive scans
         *
         * @param startRow start row idx
         * @param endRow   end row idx
         * @param lastRow  last row idx
         * @param region   region
         */
        private void decodeSingleComponentProgressiveScan(int startRow, int endRow, int lastRow, Rectangle2 region)
        {
            // allocate components decoders
            int[] comps = new int[getScanState().getHeader().getComponents().length];
            int[] compsStartLines = new int[getScanState().getHeader().getComponents().length];
            int componentIndex = scanState.getScanHeader().getHuffTables()[0];
            int mainIndex = 0;
            ComponentInfo mainComponent = null;
            // get list of allocated components
            for (int k = 0; k < getScanState().getHeader().getComponents().length; k++)
            {
                comps[k] = k;
                if (comps[k] == componentIndex)
                {
                    mainIndex = k;
                }
                compsStartLines[k] = startRow * (scanState.getHeader().getComponents()[comps[k]].getTableLow() & 0xff);
            }
            int rowLength = endRow - startRow + 1;

            long[] thresholds = new long[rowLength];
            long[] numbers = new long[rowLength];

            // initialize thresholds as it should decode progressive stuff
            mainComponent = scanState.getHeader().getComponents()[componentIndex];
            for (int i = startRow; i <= endRow; i++)
            {
                thresholds[i - startRow] = i == lastRow ? mainComponent.id * mainComponent.getMask() : mainComponent.id * (mainComponent.getTableLow() & 0xff);
            }

            {
                if (coefficientsLow[componentIndex] == null)
                {
                    coefficientsLow[componentIndex] = JpegArrays.allocateTiles((mainComponent.getTableLow() & 0xff) * rowLength, (mainComponent.getTableHigh() & 0xff) * scanState.getHeight());
                }

                if (coefficientsHigh[componentIndex] == null)
                {
                    // The out-of-band grid gets tableLow times the MCU rows up to lastRow that are
                    // not in the band.
                    coefficientsHigh[componentIndex] = JpegArrays.allocateTiles((mainComponent.getTableLow() & 0xff) * (lastRow + 1 - rowLength), (mainComponent.getTableHigh() & 0xff) * scanState.getHeight());
                }
            }

            int sblock = mainComponent.getTableLow() & 0xff;
            compsStartLines[mainIndex] = startRow * (mainComponent.getTableLow() & 0xff);
            int compEndLine = endRow * (mainComponent.getTableLow() & 0xff) + sblock - 1;

            int compLowerStartResampleLine = 0;
            // Lower start 0, lower end just before the band, higher start just after it unless the
            // band reaches the last row. The multi-component progressive loop uses the same rules.
            int compLowerEndResampleLine = compsStartLines[mainIndex] > 0 ? compsStartLines[mainIndex] - 1 : compsStartLines[mainIndex];
            int compHigherStartResampleLine = compEndLine < lastRow * (mainComponent.getTableLow() & 0xff) + sblock - 1
                    ? compEndLine + 1
                    : compEndLine;
            int compHigherEndResampleLine = lastRow * (mainComponent.getTableLow() & 0xff) + sblock - 1;

            // process minimum coded unit (8x8 pixels block)
            // coeff blocks array form

            for (int block_H = 0; block_H < mainComponent.getShift(); block_H++)
            {
                for (int block_W = 0; block_W < mainComponent.id; block_W++)
                {
                    // create reader to read data
                    BlockTable blocks = new BlockTable(1);
                    int blockY = block_H;
                    int blockX = block_W;
                    int startY = compsStartLines[mainIndex];
                    CoefficientBlock block = new CoefficientBlock();

                    // load component's corresponding row
                    if (blockY >= startY && blockY <= compEndLine)
                    {
                        if (coefficientsLow[componentIndex][blockY - startY][blockX] != null)
                        {
                            short[] data;
                            if (coefficientsLow[componentIndex][blockY - startY][blockX].isDirty())
                            {
                                short[][] unpacked = new short[][] {null};
                                ShortArrays.tryUnpackPacked(coefficientsLow[componentIndex][blockY - startY][blockX].getCoefficients(), unpacked);
                                data = unpacked[0];
                            }
                            else
                            {
                                data = ShortArrays.padToLength(coefficientsLow[componentIndex][blockY - startY][blockX].getCoefficients(), BlockConstants.blockSize);
                            }

                            block.setCoefficients(data);
                        }
                    }
                    else
                    {
                        // for intermediate lines of each component load intermediate values and place
                        // result
                        // with re-sampling to current component storage
                        int startLine = blockY <= compLowerEndResampleLine ? compLowerStartResampleLine : compHigherStartResampleLine;
                        int loadBlockY = blockY <= compLowerEndResampleLine ? blockY - startLine : blockY - startLine + compLowerEndResampleLine;

                        if (coefficientsHigh[componentIndex][loadBlockY][blockX] != null)
                        {
                            short[] data;
                            if (coefficientsHigh[componentIndex][loadBlockY][blockX].isDirty())
                            {
                                short[][] unpacked = new short[][] {null};
                                ShortArrays.tryUnpackPacked(coefficientsHigh[componentIndex][loadBlockY][blockX].getCoefficients(), unpacked);
                                data = unpacked[0];
                            }
                            else
                            {
                                data = ShortArrays.padToLength(coefficientsHigh[componentIndex][loadBlockY][blockX].getCoefficients(), BlockConstants.blockSize);
                            }

                            block.setCoefficients(data);
                        }
                    }

                    // decode block here
                    blocks.getBlocks()[0] = block;
                    // Decodes into the seeded block. The result is not checked, so every block of
                    // the component is visited.
                    blockSource.decodeBlocks(blocks);

                    CoefficientBlock block2 = new CoefficientBlock();
                    System.arraycopy(blocks.getBlocks()[0].getCoefficients(), 0, block2.getCoefficients(), 0, block2.getCoefficients().length);

                    boolean[] dirtyFlag = new boolean[]{false};
                    CoefficientBlock2 block3 = new CoefficientBlock2();
                    block3.setCoefficients(decodeCoefficientBlock(block2, dirtyFlag));
                    block3.setDirty(dirtyFlag[0]);

                    // save decoded data to array
                    if (blockY >= startY && blockY <= compEndLine)
                    {
                        coefficientsLow[componentIndex][blockY - startY][blockX] = block3;
                        int packedBlockY = (blockY - startY) / (mainComponent.getTableLow() & 0xff);
                        numbers[packedBlockY] += 1;
                        // check current block is last block in this mcu row
                        if (numbers[packedBlockY] >= thresholds[packedBlockY])
                        {
                            packedBlockY = blockY / (mainComponent.getTableLow() & 0xff);

                            int i8pixels = 8 * getScanState().getHeader().getRestartInterval();
                            int startSavingLine = region.getY() / i8pixels;
                            int startMcuRow = packedBlockY == startSavingLine ? region.getY() : packedBlockY * i8pixels;
                            int mcuHeight = i8pixels;
                            if (packedBlockY == lastRow)
                            {
                                // last line in group
                                if (packedBlockY == startSavingLine)
                                {
                                    // last line is also the start line of the save operation
                                    mcuHeight = region.getBottom() - region.getY();
                                }
                                else
                                {
                                    // else calculate remaining height
                                    mcuHeight = region.getBottom() - packedBlockY * i8pixels;
                                }
                            }
                            else if (packedBlockY == startSavingLine)
                            {
                                // calculate proper height in case of start point
                                mcuHeight = (packedBlockY + 1) * i8pixels - region.getY();
                            }

                            RowReadyArgs args = new RowReadyArgs(packedBlockY, compsStartLines, packedBlockY == lastRow,
                                    new Rectangle2(region.getX(), startMcuRow, region.getWidth(), mcuHeight));

                            onRowReady(args);
                        }
                    }
                    else
                    {
                        // for intermediate lines of each component store intermediate values with
                        // re-sampling
                        // to current component storage

                        int startLine = blockY <= compLowerEndResampleLine ? compLowerStartResampleLine : compHigherStartResampleLine;
                        int loadBlockY = blockY <= compLowerEndResampleLine ? blockY - startLine : blockY - startLine + compLowerEndResampleLine;

                        // Stored with the same mapping used when seeding, so the next scan finds
                        // this block again.
                        coefficientsHigh[componentIndex][loadBlockY][blockX] = block3;
                    }

                }
            }
        }

        /**
         * Raises the row ready event
         */
        private void onRowReady(RowReadyArgs e)
        {
            // Reads the dispatcher that the rowReadyEvent initializer built. Only decodeScanRange
            // subscribes to that event, and it does so for the length of a single band.
            EventHandler<RowReadyArgs> rowReady = rowReadyHandler;
            if (rowReady != null)
            {
                rowReady.invoke(this, e);
            }
        }

        /**
         * Assembles output image from component blocks
         *
         * @param sender The sender.
         * @param args   The instance containing the event data.
         */
        private void assembleOutputRows(Object sender, RowReadyArgs args)
        {
            // A new builder over the current scan state is created for every row.
            imageAssembler = new QuantTableBuilder(getScanState());
            // Sized by BlockConstants.MAX_COMPONENTS. Only the first getComponents().length
            // entries are filled.
            byte[][] finalImagePixels = new byte[BlockConstants.MAX_COMPONENTS][];
            // The stride comes from BitMath.alignUp of the scan length and the MCU width in
            // pixels, 8 * maxHigh.
            int stride = BitMath.alignUp(getScanState().getHeader().getScanLength() & 0xffff, 8 * getScanState().getHeader().getHeight());
            int blockHeight = 8 * getScanState().getHeader().getRestartInterval();

            for (int k = 0; k < getScanState().getHeader().getComponents().length; k++)
            {
                finalImagePixels[k] = new byte[stride * blockHeight];
            }

            // for each component
            for (int k = 0; k < getScanState().getHeader().getComponents().length; k++)
            {
                // In interleaved scans, the lower rows hold one entry per scan component. Frame
                // components beyond that count end the method without raising block data.
                if (k >= args.getLowerRows().length)
                {
                    return;
                }

                ComponentInfo component = getScanState().getHeader().getComponents()[k];
                ComponentEncoder encoder = ComponentEncoderFactory.create(this.scanState, component);
                int heightHi = component.getTableLow() & 0xff;
                // startY is the component's first absolute block row in this MCU row.
                int startY = args.getRow() * (component.getTableLow() & 0xff);

                // for each block line of component block part
                for (int by = 0; by < heightHi; by++)
                {
                    // Subtracting the band start gives the grid row. Rows at or beyond the
                    // component's shift end this component's loop.
                    int blockY = startY + by - args.getLowerRows()[k];
                    if (blockY >= component.getShift())
                    {
                        break;
                    }

                    // for each block of component block part
                    for (int bx = 0; bx < component.id; bx++)
                    {
                        // decode block from current component_id;
                        if (coefficientsLow[k] == null || coefficientsLow[k][blockY] == null || coefficientsLow[k][blockY][bx] == null)
                        {
                            return;
                        }

                        short[] data;
                        if (coefficientsLow[k][blockY][bx].isDirty())
                        {
                            short[][] unpacked = new short[][] {null};
                            ShortArrays.tryUnpackPacked(coefficientsLow[k][blockY][bx].getCoefficients(), unpacked);
                            data = unpacked[0];
                        }
                        else
                        {
                            data = ShortArrays.padToLength(coefficientsLow[k][blockY][bx].getCoefficients(), BlockConstants.blockSize);
                        }


                        // Each component gets an encoder from ComponentEncoderFactory. The block's
                        // coefficients are turned into bytes with the component's flag byte, then
                        // split into rows.
                        byte[] decodedBlock = encoder.encode(data, component.getFlags() & 0xff);
                        byte[][] blockResult = JpegArrays.toSquareMatrix(decodedBlock);
                        // copy decoded block to current image block
                        int offsetX = 8 * bx;
                        int offsetY = 8 * by;
                        for (int k3 = 0; k3 < blockResult.length; k3++)
                        {
                            ByteArrays.copyBytes(blockResult[k3], 0, finalImagePixels[k], stride * (offsetY + k3) + offsetX, blockResult[k3].length);
                        }
                    }
                }
            }
            // raise block data ready event
            BlockDataArgs recvArgs = new BlockDataArgs(finalImagePixels, args.getRegion().copy(), args.getRow());
            onBlockData(recvArgs);
        }

        /**
         * Raises block data ready event. Sends the component planes to listeners.
         *
         * @param e event args.
         */
        private void onBlockData(BlockDataArgs e)
        {
            // Reads the dispatcher built by the public blockDataEvent initializer and invokes it
            // only when it is set.
            EventHandler<BlockDataArgs> eh = this.blockDataHandler;
            if (eh != null)
            {
                eh.invoke(this, e);
            }
        }

        /// <summary>
        /// Notifies that scan row processing is complete
        /// </summary>
        /// <param name="e">Instance of <see cref="ScanRangeArgs" /> which keeps procesed range data</param>
        private void onScanRange(ScanRangeArgs e)
        {
            // Reads the dispatcher built by the public scanRangeEvent initializer. It is raised
            // once, when the end-of-image marker is reached.
            EventHandler<ScanRangeArgs> eh = scanRangeHandler;
            if (eh != null)
            {
                eh.invoke(this, e);
            }
        }

        private void initComponentSampling()
        {
            // Copies the scan length and offset from the frame header into its start and end
            // lines, and fixes an 8x8 block size on the frame and on every component.
            FrameHeader frame = getScanState().getHeader();

            frame.startLine = getScanState().getHeader().getScanLength() & 0xffff;
            frame.endLine = getScanState().getHeader().getOffset() & 0xffff;
            frame.xOffset = 8;
            frame.yOffset = 8;

            for (ComponentInfo component : scanState.getHeader().getComponents())
            {
                component.blockWidth = frame.xOffset;
                component.blockHeight = frame.yOffset;
            }
        }

        private void resetState()
        {
        }

        /// <summary>
        /// Occurs when a row of decoded blocks is ready for assembling.
        /// </summary>
        EventHandler<RowReadyArgs> rowReadyHandler;

        /**
         * The initializer builds a dispatcher over the event's invocation list and stores it in
         * rowReadyHandler, which onRowReady invokes. Field initializers run in textual order, so
         * rowReadyHandler must keep no initializer or stay declared above this field, or the value
         * would be overwritten.
         */
        private final Event<EventHandler<RowReadyArgs>> rowReadyEvent = new Event<EventHandler<RowReadyArgs>>() {
            {
                rowReadyHandler = new FirstEventDispatcher(invocationList);
            }
        };

        /// <summary>
        /// Raised when block data could be retrived
        /// </summary>
            EventHandler<BlockDataArgs> blockDataHandler;
        	/**
        	 * Public event for the planes built by assembleOutputRows. Its dispatcher is stored in
        	 * blockDataHandler during construction, following the same ordering rule as
        	 * rowReadyEvent.
        	 */
        	public final Event<EventHandler<BlockDataArgs>> blockDataEvent = new Event<EventHandler<BlockDataArgs>>()
        	        {
        	        {
        	            blockDataHandler = new SecondEventDispatcher(invocationList);
        	        }
        	    };

        /// <summary>
        /// Raised when current scan data processing complete
        /// </summary>
        EventHandler<ScanRangeArgs> scanRangeHandler;
        /**
         * Public event raised once a pass reaches end of image. Its dispatcher is stored in
         * scanRangeHandler during construction.
         */
        public final Event<EventHandler<ScanRangeArgs>> scanRangeEvent = new Event<EventHandler<ScanRangeArgs>>()
        {
            {
                scanRangeHandler = new ThirdEventDispatcher(invocationList);
            }
        };

        /**
         * Event args for row ready event.
         */
        static class RowReadyArgs extends EventArgs
        {
            /**
             * Gets the row id.
             *
             * @return The row id.
             */
            public int getRow()
            {
                return row;
            }

            private void setRow(int value)
            {
                row = value;
            }

            private int row;

            /// <summary>
            /// gets Start line in every component of mcu from before
            /// </summary>
            public int[] getLowerRows()
            {
                return lowerRows;
            }

            private void setLowerRows(int[] value)
            {
                lowerRows = value;
            }

            private int[] lowerRows;

            private void setLastRow(boolean value)
            {
                lastRow = value;
            }

            private boolean lastRow;

            /// <summary>
            /// Get region of data
            /// </summary>
            public Rectangle2 getRegion()
            {
                return region.copy();
            }

            private void setRegion(Rectangle2 value)
            {
                region = value.copy();
            }

            private Rectangle2 region = new Rectangle2();

            /// <summary>
            /// Initializes a new instance of the <see cref="RowReadyArgs"/> class.
            /// </summary>
            /// <param name="row">
            /// The row.
            /// </param>
            /// <param name="lowerRows">
            /// The lowerRows.
            /// </param>
            /// <param name="isLastRow"></param>
            /// <param name="region">
            /// The region.
            /// </param>
            /// <exception cref="ArgumentNullException">lowerRow</exception>
            public RowReadyArgs(int row, int[] lowerRows, boolean isLastRow, Rectangle2 region)
            {
                // Rejects a null array. The array is then copied, so the event args own their own
                // start-row array.
                if (lowerRows == null)
                {
                    throw new ArgumentNullException("lowerRows");
                }

                setRow(row);

                setLowerRows(new int[lowerRows.length]);
                System.arraycopy(lowerRows, 0, getLowerRows(), 0, lowerRows.length);

                setLastRow(isLastRow);
                // The region is rebuilt from its getters and then copied again in setRegion, so
                // the args never share the caller's rectangle.
                setRegion(new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight()));
            }
        }

        /**
         * Event args for block data ready event.
         */
        public static class BlockDataArgs extends EventArgs
        {
            /**
             * Gets the blocks.
             *
             * @return The blocks.
             */
            public byte[][] getBlocks()
            {
                return blocks;
            }

            private void setBlocks(byte[][] value)
            {
                blocks = value;
            }

            private byte[][] blocks;

            /**
             * Get region of data
             *
             * @return The region.
             */
            public Rectangle2 getRegion()
            {
                return region.copy();
            }

            private void setRegion(Rectangle2 value)
            {
                region = value.copy();
            }

            private Rectangle2 region = new Rectangle2();

            /**
             * Gets the row.
             *
             * @return The row idx.
             */
            public int getRow()
            {
                return row;
            }

            private void setRow(int value)
            {
                row = value;
            }

            private int row;

            /**
             * Initializes a new instance of the BlockDataArgs class.
             *
             * @param blocks The blocks.
             * @param region The region.
             * @param row    The row.
             */
            public BlockDataArgs(byte[][] blocks, Rectangle2 region, int row)
            {
                // The planes are stored by reference, so listeners receive the same arrays that
                // assembleOutputRows filled.
                setBlocks(blocks);
                setRegion(new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight()));
                setRow(row);
            }
        }

        /// <summary>
        /// Event args for full scan range restoration.
        /// </summary>
        public static class ScanRangeArgs extends EventArgs
        {
            /**
             * Gets the end row.
             *
             * @return The end row.
             */
            public int getEndRow()
            {
                return endRow;
            }

            private void setEndRow(int value)
            {
                endRow = value;
            }

            private int endRow;

            private void setStartRow(int value)
            {
                startRow = value;
            }

            private int startRow;

            /**
             * Initializes a new instance of the class ScanRangeArgs.
             *
             * @param startRow The Start row.
             * @param endRow   The row to stop.
             */
            public ScanRangeArgs(int startRow, int endRow)
            {
                setStartRow(startRow);
                setEndRow(endRow);
            }
        }
        
        /**
         * Represents custom key.
         */
        private static class BlockKey
        {
            /**
             * The data that the key is built from
             */
            private short[] data;

            /**
             * Precalculated hash code
             */
            private final int hash;

            /**
             * Initializes a new instance of the BlockKey class.
             *
             * @param data The data which should be added to BlockKey.
             */
            public BlockKey(short[] data)
            {
                // Stores the array reference and hashes its contents once. The array must stay
                // unchanged while the key is used in a map.
                this.data = data;
                hash = java.util.Arrays.hashCode(data);
            }

            /**
             * Gets a value indicating whether current object is equals to another object of the same type.
             *
             * @param other An object to compare with this object.
             * @return True if current object is equals to another object of the same type.
             */
            @Override
            public boolean equals(Object other)
            {
                // Two keys are equal when their arrays hold the same values, so identical blocks
                // decoded separately map to one cache entry.
                if (this == other)
                {
                    return true;
                }
                if (other == null || getClass() != other.getClass())
                {
                    return false;
                }
                BlockKey key = (BlockKey)other;
                return java.util.Arrays.equals(data, key.data);
            }

            /**
             * Returns a hash code for this instance.
             *
             * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
             */
            @Override
            public int hashCode()
            {
                // Returns the hash computed in the constructor.
                return hash;
            }
        }
}
