/*
 * Huffman-encodes 64-coefficient blocks for a sequential JPEG scan by making two passes over the
 * same blocks. flushWriter allocates frequency arrays for each table id and zeroes the predictors,
 * so it has to run before writeBlocks fills those arrays with DC size categories and AC run/size
 * symbols. getHuffmanTables builds one DC table and one AC table per id from those counts.
 * finishScan then takes the matching tables from the encoder state into dcTables and acTables and
 * clears the predictors, after which encodeBlock writes each block's codes through rawDataWriter
 * and emits RST markers when restart intervals are set. Each table id comes from a frame
 * component: the high nibble gives the DC id and the low nibble the AC id.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.BitWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.s.internal.errors.CoefficientException;
import com.belvovio.editor.internal.jpeg.encoding.ScanEncoderBase;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Encodes data in sequential mode
 */
    public class SequentialScanEncoder extends ScanEncoderBase
    {
        /**
         * Last DC coefficient for each component, indexed by the scan's predictor indexes
         * (flushWriter indexes it by componentIds instead); each block's DC is coded as its
         * difference from this value, which goes back to zero in flushWriter, in finishScan and
         * after every restart marker.
         */
        private final int[] prevDc = new int[10];
        /**
         * AC symbol counts for each AC table id 0-3; flushWriter creates these arrays lazily and
         * countFrequencies fills them.
         */
        private final long[][] acFrequencies = new long[4][];
        /**
         * AC tables by id; finishScan fills them and encodeBlock reads them.
         */
        private final HuffmanTable[] acTables = new HuffmanTable[4];
        /**
         * DC counts for each DC table id, indexed by the bit count of the DC difference.
         */
        private final long[][] dcFrequencies = new long[4][];
        private final HuffmanTable[] dcTables = new HuffmanTable[4];
        /**
         * Which of the eight RST markers comes next, 0-7.
         */
        private int restartMarkerIndex;
        /**
         * Zero means encodeBlock writes a restart marker before its blocks; it is set to the
         * marker count after those blocks and also by finishScan.
         */
        private int restartCounter;
        /**
         * Largest DC difference bit count and largest AC magnitude bit count allowed, chosen from
         * the sample precision; a value that needs more bits raises CoefficientException.
         */
        private int maxDcBits;
        private int maxAcBits;

        public SequentialScanEncoder(EncoderState encoderState, BitWriter writer) {
            super(encoderState, writer);
            byte bitsPerSample = 8;
            if (encoderState.getFrameHeader() != null) {
                bitsPerSample = encoderState.getFrameHeader().getPrecision();
            }

            // Precision defaults to 8 when there is no frame header; & 0xff reads the byte as
            // unsigned, and any precision other than 8 or 12 is rejected.
            switch (bitsPerSample & 0xff) {
                case 8:
                    maxDcBits = dcBitsLimit;
                    maxAcBits = acBitsLimit;
                    break;
                case 12:
                    maxDcBits = maxBitsLimit;
                    maxAcBits = maxBitsLimitMinusOne;
                    break;
                default:
                    throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
            }
        }

        /**
         * Builds each table only once per id, even when several scan components share a DC or AC
         * id, so the result holds at most four DC and four AC tables; DC tables get class 0 and AC
         * tables class 1. The frequency arrays must already exist, which flushWriter ensures.
         */
        @Override
        public HuffmanTable[] getHuffmanTables() {
            List<HuffmanTable> tables = new List<HuffmanTable>();
            boolean[] dcTablesExist = new boolean[4];
            boolean[] acTablesExist = new boolean[4];

            ScanHeader scanHeader = getEncoderState().getCurrentScan();
            for (int i = 0; i < scanHeader.componentIds.length; i++) {
                byte dcId = getEncoderState().getFrameHeader().getComponents()[scanHeader.componentIds[i]].getHighNibble();
                byte acId = getEncoderState().getFrameHeader().getComponents()[scanHeader.componentIds[i]].getLowNibble();

                if (!dcTablesExist[dcId &0xff])
                {
                    HuffmanTable dcTable = buildHuffmanTable(dcFrequencies[dcId & 0xff]);
                    dcTable.setClassType((byte)0);
                    dcTable.setId(dcId);
                    tables.addItem(dcTable);
                    dcTablesExist[dcId & 0xff] = true;
                }

                if (!acTablesExist[acId & 0xff]) {
                    HuffmanTable acTable = buildHuffmanTable(acFrequencies[acId & 0xff]);
                    acTable.setId(acId);
                    acTable.setClassType((byte)1);
                    tables.addItem(acTable);
                    acTablesExist[acId & 0xff] = true;
                }
            }

            return tables.toArray(new HuffmanTable[0]);
        }

        /**
         * Writes one group of blocks, where blockBuffers[i] belongs to the component at
         * getDcPredictors()[i], using the tables that finishScan selected.
         */
        @Override
        public void encodeBlock(short[][] blockBuffers) {
            final EncoderState encoderState = getEncoderState();
            int componentCount = encoderState.getBlockCount();

            int[] componentIndexes = encoderState.getCurrentScan().getDcPredictors();
            FrameHeader[] frameComponents = encoderState.getFrameHeader().getComponents();

            // The marker goes out before the blocks, and writeRestartMarker clears every
            // predictor, so the first block after it is coded against a DC of zero.
            if (encoderState.getMarkerCount() != 0 && restartCounter == 0) {
                writeRestartMarker(restartMarkerIndex);
            }

            for (int i = 0; i < componentCount; i++) {
                FrameHeader componentInfo = frameComponents[componentIndexes[i]];
                writeBlock(blockBuffers[i],
                        prevDc[componentIndexes[i]],
                        dcTables[componentInfo.getHighNibble() & 0xff],
                        acTables[componentInfo.getLowNibble() & 0xff]);
                // The raw DC value, not the difference, becomes the next predictor.
                prevDc[componentIndexes[i]] = blockBuffers[i][0];
            }

            // Reloads the counter and advances the index; for example, index 7 becomes 8 & 7 = 0.
            if (encoderState.getMarkerCount() != 0 && restartCounter == 0)
            {
                restartCounter = encoderState.getMarkerCount();
                // RST{0-7}, Cycle through RST Markers
                restartMarkerIndex++;
                restartMarkerIndex &= 7;
            }
        }

        @Override
        public void beginScan() {
            rawDataWriter.flush();
        }

        /**
         * Counting pass: no bits are written, and each block only adds to the frequency arrays of
         * its component's DC and AC ids, while the predictors advance the same way as in
         * encodeBlock.
         */
        @Override
        public void writeBlocks(short[][] blocks)
        {
            EncoderState encoderState = getEncoderState();
            int componentCount = encoderState.getBlockCount();
            int[] componentIndexes = encoderState.getCurrentScan().getDcPredictors();
            FrameHeader[] frameComponents = encoderState.getFrameHeader().getComponents();

            for (int i = 0; i < componentCount; i++) {
                int componentIndex = componentIndexes[i];
                countFrequencies(blocks[i], prevDc[componentIndex],
                        dcFrequencies[frameComponents[componentIndex].getHighNibble() & 0xff],
                        acFrequencies[frameComponents[componentIndex].getLowNibble() & 0xff]);
                prevDc[componentIndex] = blocks[i][0];
            }
        }

        /**
         * For each block of the scan, searches every table in the encoder state and stores those
         * whose id equals the component's AC or DC id; when several tables share a class and id, a
         * later one replaces an earlier one.
         */
        @Override
        public void finishScan()
        {
            for (int i = 0; i < getEncoderState().getBlockCount(); i++)
            {
                int dcCoefIndex = getEncoderState().getCurrentScan().getDcPredictors()[i];
                FrameHeader frameComponent = getEncoderState().getFrameHeader().getComponents()[dcCoefIndex];
                Iterator iterator = getEncoderState().getHuffmanTables().getValues().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        HuffmanTable table = (HuffmanTable) iterator.next();
                        // Class 1 marks an AC table; every other class is treated as DC.
                        if ((table.getClassType() & 0xff) == 1)
                        {
                            if (table.getId() == frameComponent.getLowNibble()) {
                                acTables[frameComponent.getLowNibble() & 0xff] = table;
                            }
                        }
                        else
                        {
                            if (table.getId() == frameComponent.getHighNibble()) {
                                dcTables[frameComponent.getHighNibble() & 0xff] = table;
                            }
                        }
                    }
                }
                finally
                {
                    // Runs even when the search throws, and disposes the iterator only if it
                    // implements IDisposable.
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            // The encodeBlock pass starts its predictors from zero.
            ArrayHelper2.clear(ArrayHelper2.wrap(prevDc), 0, prevDc.length);

            // Insert restart markers if needed
            if (getEncoderState().getMarkerCount() > 0) {
                // A non-zero counter keeps encodeBlock from writing a marker ahead of the first
                // block.
                restartCounter = getEncoderState().getMarkerCount();
            }
        }

        /**
         * For each scan component, an existing frequency array is kept, so components sharing an
         * id share one array and counts gathered earlier for that id carry over; the component's
         * predictor is then zeroed.
         */
        @Override
        public void flushWriter() {
            ScanHeader scanHeader = getEncoderState().getCurrentScan();
            for (int i = 0; i < scanHeader.componentIds.length; i++)
            {
                // Initialize frequency tables
                if (dcFrequencies[getEncoderState().getFrameHeader().getComponents()[scanHeader.componentIds[i]].getHighNibble() & 0xff] == null) {
                    dcFrequencies[getEncoderState().getFrameHeader().getComponents()[scanHeader.componentIds[i]].getHighNibble() & 0xff] = new long[257];
                }
                if (acFrequencies[getEncoderState().getFrameHeader().getComponents()[scanHeader.componentIds[i]].getLowNibble() & 0xff] == null) {
                    acFrequencies[getEncoderState().getFrameHeader().getComponents()[scanHeader.componentIds[i]].getLowNibble() & 0xff] = new long[257];
                }

                prevDc[scanHeader.componentIds[i]] = 0;
            }

            setEnabled(true);
        }

        /**
         * Build up the frequency tables for each coefficient.
         *
         * @param block The block of data
         * @param previousDc The previous DC coefficient
         * @param dcFrequencies The DC frequency table
         * @param acFrequencies The AC frequency table
         */
        public final void countFrequencies(short[] block, int previousDc, long[] dcFrequencies, long[] acFrequencies)
        {
            // Difference from the previous block's DC for the same component.
            int coefficient = block[0] - previousDc;

            if (coefficient < 0) {
                coefficient = 0 - coefficient;
            }
            // Number of bits needed for the DC difference
            int bitsAvailable = 0;
            // Example: a difference of -5 becomes 5, which shifts 5, 2, 1, 0 for 3 bits and bumps
            // dcFrequencies[3]; a zero difference is counted at index 0.
            while (coefficient != 0)
            {
                bitsAvailable++;
                coefficient = coefficient >> 1;
            }
            if (bitsAvailable > maxDcBits) {
                throw new CoefficientException(StringHelper.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ", Int32.toStringValue(maxDcBits)}));
            }
            dcFrequencies[bitsAvailable]++;

            int zeroRunLength = 0;

            // Walks the 63 AC coefficients in zigzag order and counts the zeros between non-zero
            // values.
            for (int i = 1; i < 64; i++)
            {
                coefficient = block[ZigZagOrder.order[i]];
                if (coefficient == 0)
                {
                    zeroRunLength++;
                }
                else
                {
                    // Runs longer than 15 zeros are split off 16 at a time under symbol 240; for
                    // example, 20 zeros before a value count one 240 and leave a run of 4.
                    while (zeroRunLength > 15)
                    {
                        acFrequencies[240]++;
                        zeroRunLength -= 16;
                    }

                    if (coefficient < 0) {
                        coefficient = 0 - coefficient;
                    }

                    // Size is the bit length of the magnitude, at least 1 because the value is
                    // non-zero; 6 shifts to 3, 1, 0, giving size 3.
                    int count = 1;
                    while (true)
                    {
                        coefficient = coefficient >> 1;
                        if (coefficient == 0)
                        {
                            break;
                        }

                        count++;
                    }
                    if (count > maxAcBits) {
                        throw new CoefficientException(StringHelper.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ", Int32.toStringValue(maxAcBits)}));
                    }
                    // Run goes in the high nibble and size in the low nibble: run 4 with size 2
                    // gives (4 << 4) + 2 = 66.
                    acFrequencies[(zeroRunLength << 4) + count]++;
                    zeroRunLength = 0;
                }
            }

            // Zeros after the last non-zero coefficient count once as symbol 0; a block whose last
            // zigzag coefficient is non-zero gets none.
            if (zeroRunLength > 0) {
                acFrequencies[0]++;
            }
        }


        /**
         * Write out a restart marker
         *
         * @param restartMarker The restart marker
         */
        private void writeRestartMarker(int restartMarker)
        {
            rawDataWriter.flush();
            // Indexes 0-7 give bytes 0xd0-0xd7; the predictors are cleared afterwards so DC coding
            // restarts from zero.
            rawDataWriter.writeByte((byte)(0xd0 + restartMarker));

            ArrayHelper2.clear(ArrayHelper2.wrap(prevDc), 0, prevDc.length);
        }

        /**
         * Emits the same symbols that countFrequencies counts, so every symbol written needs a
         * code in the given tables; each non-zero value is written as its Huffman code followed by
         * size raw bits.
         */
        private void writeBlock(short[] block, int previousDc, HuffmanTable dcTable, HuffmanTable acTable)
        {
            int coefficient = block[0] - previousDc;
            int temp = coefficient;

            // Negative values are written in one's complement form
            if (coefficient < 0)
            {
                coefficient = 0 - coefficient;
                // Subtracting 1 leaves the one's complement of the magnitude in the low bits: -5
                // becomes -6, whose low 3 bits 010 are the complement of 101.
                temp--;
            }

            int bitsAvailable = 0;
            while (coefficient != 0)
            {
                bitsAvailable++;
                coefficient = coefficient >>> 1;
            }
            if (bitsAvailable > maxDcBits) {
                throw new CoefficientException(StringHelper.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ", Int32.toStringValue(maxDcBits)}));
            }
            // The size category's code is written first, then bitsAvailable bits of temp; a zero
            // difference writes only the code.
            rawDataWriter.writeBits(dcTable.getCodes()[bitsAvailable], dcTable.getCodeLengths()[bitsAvailable]);

            if (bitsAvailable != 0) {
                rawDataWriter.writeBits(temp, bitsAvailable);
            }

            int zeroRunLength = 0;
            int[] acCodes = acTable.getCodes();
            int[] acBitCounts = acTable.getCodeLengths();

            for (int i = 1; i < 64; i++) {
                coefficient = block[ZigZagOrder.order[i]];
                if (coefficient == 0) {
                    zeroRunLength++;
                } else {
                    while (zeroRunLength > 15)
                    {
                        // One code for each run of 16 zeros, matching symbol 240 in
                        // countFrequencies.
                        rawDataWriter.writeBits(acCodes[240], acBitCounts[240]);
                        zeroRunLength -= 16;
                    }

                    temp = coefficient;
                    if (coefficient < 0)
                    {
                        coefficient = 0 - coefficient;
                        // For example, -6 gives temp -7, whose low 3 bits 001 are the complement
                        // of 110.
                        temp--;
                    }

                    int count = 1;
                    while ((coefficient = coefficient >>> 1) != 0)
                    {
                        count++;
                    }
                    if (count > maxAcBits) {
                        throw new CoefficientException(StringHelper.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ", Int32.toStringValue(maxAcBits)}));
                    }
                    int huffmanIdx = (zeroRunLength << 4) + count;
                    rawDataWriter.writeBits(acCodes[huffmanIdx], acBitCounts[huffmanIdx]);
                    rawDataWriter.writeBits(temp, count);
                    zeroRunLength = 0;
                }
            }

            if (zeroRunLength > 0) {
                // End-of-block code for trailing zeros; it is skipped when the last coefficient is
                // non-zero.
                rawDataWriter.writeBits(acCodes[0], acBitCounts[0]);
            }
        }
    }
