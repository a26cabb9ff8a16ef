package com.belvovio.editor.internal.shared.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.entropycoder;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.DataBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.EntropyTable;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegComponentInfo;
import com.belvovio.editor.internal.shared.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegEncoderState;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegScan;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;
import com.belvovio.editor.internal.shared.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegOrder;

// Progressive Huffman entropy encoder.
public class ProgressiveHuffmanEncoder extends JpegEntropyEncoder
{
    // Encoding type constants.
    private static final class MCUEncoder extends com.belvovio.editor.internal.c.a.e.system.Enum
    {
        public static final int DCFirstEncoder = 0;
        public static final int ACFirstEncoder = 1;
        public static final int DCRefineEncoder = 2;
        public static final int ACRefineEncoder = 3;

        static
        {
            com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(MCUEncoder.class,
                    Integer.class)
            {
                {
                    addConstant("DCFirstEncoder", 0L);
                    addConstant("ACFirstEncoder", 1L);
                    addConstant("DCRefineEncoder", 2L);
                    addConstant("ACRefineEncoder", 3L);
                }
            });
        }
    }

    /**
     * Capacity of the correction-bit buffer; refineAC forces out the EOB run before another
     * block's bits could overrun it.
     */
    private static final int MaxCorrBits = 1000;

    // Symbol frequency counts per Huffman table.
    private final long[][] countPtr = new long[4][];

    private int[] buffer; // buffer for correction bits.
    // The current Huffman table.
    private byte currentTable;
    // Selected MCU encoding mode.
    private int encoderType;
    // Indicates whether initializing or generating optimal Huffman tables.
    private boolean entropyGather;
    // Used in refine scan.
    private int correctionBitCount;
    /**
     * Count of consecutive blocks whose band ended in zeros, still to be written as one EOB-run
     * symbol; kept at or below 0x7FFF because the longest run symbol carries 14 extra bits.
     */
    private int EOBRUN; // End of band run

    // The predicted values of the DC coefficient for each component.
    private int[] lastDC = new int[JpegConstants.MaxComponentsInScan + 1];

    /**
     Constructs the instance.
 
     @param state The progressive encoder state.*/
    public ProgressiveHuffmanEncoder(JpegEncoderState state)
    {
        super(state);
    }

    /**
     Creates the optimal Huffman tables for encoding MCU.
 
     @return The list of generated Huffman tables.*/
    @Override
    public EntropyTable[] createHuffmanTables()
    {
        List<EntropyTable> list = new List<EntropyTable>();
        // Closing the pending run here, while entropyGather is still true, lets its symbol be
        // counted in the tables being built.
        emitEOBRun();
        boolean[] savedTables = new boolean[JpegConstants.MaxHuffTbls];
        JpegScan currentScan = getEncoderState().getCurrentScan();
        boolean isDCScan = ((currentScan.SpectralSelectorStart & 0xFF) == 0);
        for (int i = 0; i < currentScan.Components.length; i++)
        {
            JpegComponentInfo p = getEncoderState().getJpegFrame().getComponentInfos()[currentScan.Components[i]];
            EntropyTable t = null;
            byte tableId = p.getACSelector();
            if (!savedTables[tableId & 0xFF])
            {
                if (isDCScan)
                {
                    // DC refinement scans write raw bits only (see refineDC), so no table is
                    // produced for them.
                    if (currentScan.getApproxBitPosHigh() != 0)
                    {
                        continue; // successive approx. scans don't need DC Huffman tables;
                    }
                    tableId = p.getDCSelector();
                    if (savedTables[tableId & 0xFF])
                    {
                        continue;
                    }
                    t = generateOptimalTable(countPtr[tableId & 0xFF]);
                    t.setTableClass((byte)0);
                    t.setDestination(tableId);
                }
                else
                {
                    t = generateOptimalTable(countPtr[tableId]);
                    t.setTableClass((byte)1);
                    t.setDestination(tableId);
                }
                list.addItem(t);
                // Components sharing a selector get a single table.
                savedTables[tableId & 0xFF] = true;
            }
        }

        // From here on encodeMCU writes real bits instead of counting.
        entropyGather = false;
        return (EntropyTable[])list.toArray(new EntropyTable[0]);
    }

    /**
     Encodes MCU.
 
     @param blocks The array of data blocks.*/
    @Override
    public void encodeMCU(DataBlock[] blocks)
    {
        // The same dispatch serves both gathering and writing; emitSymbol and emitBits decide
        // which.
        switch (encoderType)
        {
            case MCUEncoder.DCFirstEncoder:
                encodeDC(blocks);
                break;
            case MCUEncoder.ACFirstEncoder:
                encodeAC(blocks);
                break;
            case MCUEncoder.DCRefineEncoder:
                refineDC(blocks);
                break;
            case MCUEncoder.ACRefineEncoder:
                refineAC(blocks);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     Terminates the MCU encoding process.*/
    @Override
    public void finishPass()
    {
        // A pending EOB run is still buffered and must be written before the final flush.
        emitEOBRun();
        flush();
    }

    /**
     Gathers optimal Huffman table.
 
     @param blocks The array of data blocks.*/
    @Override
    public void gatherEntropy(DataBlock[] blocks)
    {
        // Set on each call so a gathering pass never writes bits.
        entropyGather = true;
        encodeMCU(blocks);
    }

    /**
     Initializes the MCU encoder.*/
    @Override
    public void initialize()
    {
        // DC predictors restart at zero each scan, so the first difference of each component is
        // its full value; MCUMembership entries must stay below BlocksInMCU.
        this.lastDC = new int[getEncoderState().getBlocksInMCU()];
        boolean isDCScan = ((getEncoderState().getCurrentScan().SpectralSelectorStart & 0xFF) == 0);
        JpegScan currentScan = getEncoderState().getCurrentScan();
        for (int i = 0; i < currentScan.Components.length; i++)
        {
            int k = currentScan.Components[i];
            JpegComponentInfo p = getEncoderState().getJpegFrame().getComponentInfos()[k];
            byte tableId = isDCScan ? p.getDCSelector() : p.getACSelector();
            // AC scans hold one component in progressive JPEG, so currentTable is that component's
            // AC table.
            if (!isDCScan)
            {
                currentTable = tableId;
                if (buffer == null)
                {
                    buffer = new int[MaxCorrBits];
                }
            }
            if (countPtr[tableId & 0xFF] == null)
            {
                countPtr[tableId & 0xFF] = new long[257];
            }
            // Counts restart each scan so tables reflect only this scan's symbols.
            ArrayHelper.clear(countPtr[tableId & 0xFF], 0, 257);
        }

        if (currentScan.getApproxBitPosHigh() == 0)
        {
            encoderType = isDCScan ? MCUEncoder.DCFirstEncoder : MCUEncoder.ACFirstEncoder;
        }
        else
        {
            encoderType = isDCScan ? MCUEncoder.DCRefineEncoder : MCUEncoder.ACRefineEncoder;
        }
    }

    /**
     Starts generating optimal Huffman table.*/
    @Override
    public void startGatherEntropy()
    {
        entropyGather = true;
        boolean isDCScan = ((getEncoderState().getCurrentScan().SpectralSelectorStart & 0xFF) == 0);
        JpegScan currentScan = getEncoderState().getCurrentScan();
        for (int p = 0; p < currentScan.Components.length; p++)
        {
            int k = currentScan.Components[p];
            JpegComponentInfo q = getEncoderState().getJpegFrame().getComponentInfos()[k];
            byte tableId = isDCScan ? q.getDCSelector() : q.getACSelector();
            currentTable = tableId;
            if (countPtr[tableId & 0xFF] == null)
            {
                countPtr[tableId & 0xFF] = new long[257];
            }

            ArrayHelper.clear(countPtr[tableId & 0xFF], 0, countPtr[tableId & 0xFF].length);
        }

        if (currentScan.getApproxBitPosHigh() == 0)
        {
            encoderType = isDCScan ? MCUEncoder.DCFirstEncoder : MCUEncoder.ACFirstEncoder;
        }
        else
        {
            encoderType = isDCScan ? MCUEncoder.DCRefineEncoder : MCUEncoder.ACRefineEncoder;
            if (!isDCScan)
            {
                buffer = new int[MaxCorrBits];
            }
        }
    }

    // Encoding for AC first scan.
    public void encodeAC(DataBlock[] blocks)
    {
        int zeroRun = 0;
        for (int k = getEncoderState().getCurrentScan().SpectralSelectorStart & 0xFF;
                k <= (getEncoderState().getCurrentScan().SpectralSelectorEnd & 0xFF);
                k++)
        {
            int nbits;
            // Only blocks[0] is read, as AC scans carry one block per MCU.
            short coef = blocks[0].getData()[JpegOrder.NaturalOrder[k]];
            if (coef == 0)
            {
                zeroRun++;
            }
            else
            {
                int temp;
                int temp2;

                if (coef < 0)
                {
                    // for a negative coef, shift the magnitude and emit its complement.
                    temp = -coef >> getEncoderState().getCurrentScan().getApproxBitPosLow();
                    // Only the low nbits of temp2 are kept, e.g. -5 with Al 0 gives nbits 3 and
                    // bits 010.
                    temp2 = ~temp;
                }
                else
                {
                    temp = coef >> getEncoderState().getCurrentScan().getApproxBitPosLow();
                    temp2 = temp;
                }

                // A coefficient that shifts to zero under the point transform counts as a zero in
                // the run.
                if (temp == 0)
                {
                    zeroRun++;
                }
                else
                {
                    // A nonzero coefficient ends any pending EOB run.
                    if (EOBRUN > 0)
                    {
                        emitEOBRun();
                    }

                    // Emit ZRL symbols for runs of 16 zeros.
                    for (; zeroRun > 15; zeroRun -= 16)
                    {
                        emitSymbol(false, currentTable, 0xf0);
                    }

                    // Count the bits of the magnitude, the ssss.
                    nbits = 1;
                    while ((temp >>= 1) != 0)
                    {
                        nbits++;
                    }

                    if (nbits > MaxHuffmanCoefBits)
                    {
                        throw new com.belvovio.editor.internal.shared.dotnet.ms.System.Exception("Bad dct coef");
                    }

                    // Encode the length, ssss and the count of 0s in 1 byte.
                    emitSymbol(false, currentTable, (zeroRun << 4) + nbits);

                    // Emit the coefficient bits.
                    emitBits(temp2, nbits);

                    zeroRun = 0;
                }
            }
        }

        // Trailing zeros are not coded in this block; it joins the EOB run instead.
        if (zeroRun > 0)
        {
            EOBRUN++;
            if (EOBRUN == 0x7fff)
            {
                emitEOBRun(); // Force end-of-band.
            }
        }
    }

    public void encodeDC(DataBlock[] blocks)
    {
        for (int i = 0; i < getEncoderState().getBlocksInMCU(); i++)
        {
            int temp = blocks[i].getData()[0];
            temp >>= getEncoderState().getCurrentScan().getApproxBitPosLow();
            // DC is coded as the difference from the previous block of the same component.
            int diff = temp - lastDC[getEncoderState().getCurrentScan().getMCUMembership()[i]]; // componentID
            lastDC[getEncoderState().getCurrentScan().getMCUMembership()[i]] = temp;

            // Find the number of bits needed for the magnitude of the coefficient.
            temp = diff;

            if (diff < 0)
            {
                diff = -diff;
                // For negative differences the low nbits of diff - 1 give the JPEG code, e.g. -3
                // becomes -4 whose 2 low bits are 00.
                temp--;
            }

            int nbits = 0;
            while (diff != 0)
            {
                nbits++;
                diff >>= 1;
            }

            // A DC difference may need one bit more than an AC coefficient.
            if (nbits > MaxHuffmanCoefBits + 1)
            {
                throw new com.belvovio.editor.internal.shared.dotnet.ms.System.Exception("Bad dct coef");
            }

            int componentId = getEncoderState().getCurrentScan().getMCUMembership()[i];
            JpegComponentInfo componentInfo = getEncoderState().getJpegFrame().getComponentInfos()[componentId];

            // Emit the Huffman-coded symbol for the number of bits.
            emitSymbol(true, componentInfo.getDCSelector(), nbits);

            // Emit that number of bits of the value.
            if (nbits != 0)
            {
                emitBits(temp, nbits);
            }
        }
    }

    public void refineAC(DataBlock[] blocks)
    {


        // Encode AC coefficients.
        int k = 0, abs = 0, lastZeroPosition = 0, lastNZPosition = 0; // position of last coefficient that is newly 1.
        int[] absValues = new int[JpegConstants.BlockSize2];

        // Precalc shifted absolute values of zigzag elements.
        JpegScan currentScan = getEncoderState().getCurrentScan();
        for (k = currentScan.SpectralSelectorStart & 0xFF; k <= (currentScan.SpectralSelectorEnd & 0xFF); k++)
        {
            int j = blocks[0].get_Item(JpegOrder.NaturalOrder[k]);

            if (j < 0)
            {
                j = -j;
            }

            // Shifting the magnitude rounds toward zero for both signs, matching encodeAC.
            j = j >> currentScan.getApproxBitPosLow();
            absValues[k] = j;
            // A value of exactly 1 means the coefficient first becomes nonzero in this scan;
            // larger values were already nonzero and only add a correction bit.
            if (j == 1)
            {
                lastNZPosition = k;
            }
        }

        lastZeroPosition = 0;
        int blockBitCount = 0; // correction bits buffered for this block
        int bufferPos = 0;
        // Bits of earlier blocks in the pending run occupy the buffer from 0, so this block's bits
        // are appended after them.
        bufferPos = correctionBitCount; // This block's bits follow the ones already buffered.

        for (k = currentScan.SpectralSelectorStart & 0xFF; k <= (currentScan.SpectralSelectorEnd & 0xFF); k++)
        {
            abs = absValues[k];
            if (abs == 0)
            {
                lastZeroPosition++;
            }
            else
            {
                // Emit ZRL symbols while more than 15 zeros precede a newly nonzero coefficient.
                while (lastZeroPosition > 15 && k <= lastNZPosition)
                {
                    // Earlier blocks' run and their correction bits must precede this block's
                    // symbols.
                    emitEOBRun();
                    emitSymbol(false, currentTable, 240);

                    lastZeroPosition -= 16;

                    // Emit the correction bits buffered so far for this block.
                    emitBufferedBits(bufferPos, blockBitCount);

                    bufferPos = 0;
                    blockBitCount = 0;
                }

                if (abs > 1)
                {
                    // Previously nonzero coefficient: buffer its correction bit.
                    buffer[bufferPos + blockBitCount] = (char)(abs & 1);
                    blockBitCount++;
                }
                else
                {
                    // Output EOB before the run/size symbol.
                    emitEOBRun();

                    // Newly nonzero coefficient: size is always 1.
                    emitSymbol(false, currentTable, (lastZeroPosition << 4) + 1);

                    // Sign bit is 1 for positive, 0 for negative.
                    emitBits(blocks[0].getData()[JpegOrder.NaturalOrder[k]] < 0 ? 0 : 1, 1); // Put the sign as bit.

                    // Emit the correction bits buffered so far for this block.
                    emitBufferedBits(bufferPos, blockBitCount);

                    bufferPos = 0;
                    blockBitCount = 0;
                    lastZeroPosition = 0;
                }
            }
        }

        // A block with trailing zeros or leftover correction bits ends in the EOB run, carrying
        // its bits forward in the buffer.
        if (lastZeroPosition > 0 || blockBitCount > 0)
        {
            EOBRUN++;
            correctionBitCount += blockBitCount;

            // Flush when the EOB run is at its maximum or the correction bit buffer could overflow with another block.
            if (EOBRUN == 0x7FFF || correctionBitCount > MaxCorrBits - JpegConstants.BlockSize2 + 1)
            {
                emitEOBRun(); // Force end-of-band,
            }
        }
    }

    public void refineDC(DataBlock[] blocks)
    {
        for (int i = 0; i < getEncoderState().getBlocksInMCU(); i++)
        {
            // Emit the next bit of each DC coefficient.
            emitBits(blocks[i].getData()[0] >> getEncoderState().getCurrentScan().getApproxBitPosLow(), 1);
        }
    }

    /**
     Emits bits to the output unless gathering statistics.
 
     @param data The data of which to get bits.
     @param bitsCount The count of bits to emit.*/
    private void emitBits(int data, int bitsCount)
    {
        if (!entropyGather)
        {
            getEncoderState().getRawDataWriter().emitBits(data, bitsCount);
        }
    }

    /**
     Writes from buffer arbitrary number of bits.
 
     @param offset Buffer offset.
     @param size Number of bits to write.*/
    private void emitBufferedBits(int offset, int size)
    {
        if (entropyGather)
        {
            return;
        }

        for (int i = 0; i < size; i++)
        {
            emitBits(buffer[offset + i], 1);
        }
    }

    private void flush()
    {
        if (!entropyGather)
        {
            getEncoderState().getRawDataWriter().flush();
        }
    }

    private void emitEOBRun()
    {
        if (EOBRUN > 0)
        {
            // nbits ends as the index of the highest set bit, e.g. a run of 5 (binary 101) gives
            // nbits 2, symbol 0x20, then 2 bits below the leading 1.
            int temp = EOBRUN;
            int nbits = 0;
            while ((temp >>= 1) != 0)
            {
                nbits++;
            }

            if (nbits > 14)
            {
                throw new com.belvovio.editor.internal.shared.dotnet.ms.System.Exception("Huff missing code");
            }

            emitSymbol(false, currentTable, nbits << 4);
            if (nbits != 0)
            {
                emitBits(EOBRUN, nbits);
            }

            EOBRUN = 0;
            // Correction bits of the blocks inside the run must follow the run symbol, so they are
            // written only after it and then discarded.
            emitBufferedBits(0, correctionBitCount);
            correctionBitCount = 0;
        }
    }

    /**
     Write huffman 8 bit symbol.
 
     @param isDC for DC symbol true, otherwise false.
     @param tableIndex The index of Huffman table.
     @param symbol Symbols to  write.*/
    private void emitSymbol(boolean isDC, byte tableIndex, int symbol)
    {
        if (entropyGather)
        {
            // While gathering, symbols are only counted, indexed by their 0-255 value, so the same
            // MCU code path feeds table generation.
            countPtr[tableIndex & 0xFF][symbol]++;
        }
        else
        {
            byte theta = tableIndex;
            if (!isDC)
            {
                theta += (byte)0x10;
            }

            // AC tables follow the DC tables at offset 16.
            emitBits(((EntropyTable) getEncoderState().getEntropyTables().get_Item(theta)).getEhufco()[symbol], ((EntropyTable) getEncoderState().getEntropyTables().get_Item(theta)).getEhufsi()[symbol]);
        }
    }

    private void finishPassAndFlush()
    {
        emitEOBRun();
        getEncoderState().getRawDataWriter().flush();
    }
}
