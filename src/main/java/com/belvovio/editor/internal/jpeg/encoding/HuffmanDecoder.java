package com.belvovio.editor.internal.jpeg.encoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Huffman decoder.
 */
public class HuffmanDecoder extends HuffmanBase
{
    /**
     * The Huffman tables for current scan.
     */
    private final HuffmanTable[] tables;

    /**
     * The bit count state.
     */
    private BitState bitState = new BitState();

    /**
     * Initializes a new instance of the {@link HuffmanDecoder} class.
     *
     * @param codecContext  The codec context
     */
    public HuffmanDecoder(TokenizerBase codecContext)
    {
        super(codecContext);
        // Table slots are indexed by DC table id masked to 0..255, so only ids 0..9 fit.
        this.tables = new HuffmanTable[10];
        this.bitState = new BitState();
    }

    /**
     * Encodes a block of coefficients and return the encoded size is raw data.
     *
     * @param input  The coefficients array
     * @throws NotSupportedException
     */
    @Override
    public int encode(short[][] input)
    {
        // This class only decodes.
        throw new NotSupportedException();
    }

    /**
     * Prepares minimum encoding conditions.
     */
    @Override
    public void prepare()
    {
        // getDcPredictors holds a component index for each of the first getMcuIndex entries. Only
        // DC tables are resolved.
        for (int i = 0; i < this.context.getScanHeader().getMcuIndex(); i++)
        {
            int id = this.getContext().getScanHeader().getDcPredictors()[i];
            FrameHeader component = this.context.getFrameHeader().getComponents()[id];

            // Take the first table whose id matches the component's table
            Iterator iterator = this.context.getHuffmanTables().getValues().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    if (table.getId() == component.getComponentHighNibble())
                    {
                        // The first table with a matching id wins; any later table with the same
                        // id is ignored. If none matches, the slot keeps its previous content.
                        this.tables[component.getComponentHighNibble() & 0xFF] = table;
                        break;
                    }
                }
            }
            finally
            {
                // The iterator is disposed even if the lookup throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // A new scan starts with an empty bit buffer, so leftover bits from the previous scan are
        // not reused.
        this.bitState = new BitState();
    }

    /**
     * Decodes a data unit to a block of coefficients.
     *
     * @param data The array of decoded coefficients.
     */
    public final boolean decodeDcBlock(short[] data)
    {
        // The table of component 0 is always used, whatever component the block belongs to.
        FrameHeader component = this.context.getFrameHeader().getComponents()[0];
        return this.decodeCoefficients(data, this.tables[component.getComponentHighNibble() & 0xFF]);
    }

    /**
     * Decodes a data unit to a block of coefficients.
     *
     * @param data  The array of decoded coefficients.
     */
    public final boolean decodeBlock(short[] data)
    {
        // Apply decoding
        ScanHeader scan = this.context.getScanHeader();
        for (int i = 0; i < scan.getMcuIndex(); i++)
        {
            int id = scan.getDcPredictors()[i];
            FrameHeader component = this.context.getFrameHeader().getComponents()[id];
            short[] result = new short[]{0};
            // One DC value is decoded for each listed component. `data` must have at least
            // getMcuIndex entries. The stored value is the decoded difference; no predictor is
            // added here.
            if (!this.decodeCoefficients(result, this.tables[component.getComponentHighNibble() & 0xFF]))
            {
                return false;
            }

            data[i] = result[0];
        }

        return true;
    }

    /**
     * Decodes coefficients and apply them to the provided output.
     *
     * @param data  The coefficient block to decode to.
     * @param table The Huffman table
     */
    private boolean decodeCoefficients(short[] data, HuffmanTable table)
    {
        int[] result = new int[1];
        BitState[] tempBitState = new BitState[]{this.bitState};
        if (!this.decodeValue(table, result, tempBitState))
        {
            tempBitState[0].copyTo(this.bitState);
            return false;
        }

        // The decoded symbol is the magnitude category, meaning how many extra bits follow.
        // Category 0 means value 0 with no extra bits.
        int size = result[0];
        tempBitState[0].copyTo(this.bitState);

        // Check for bits availability
        if (size != 0)
        {
            tempBitState[0] = this.bitState;
            boolean state = this.ensureBits(size, tempBitState);
            tempBitState[0].copyTo(this.bitState);
            if (!state)
            {
                return false;
            }

            tempBitState[0] = this.bitState;
            int bits = readBits(size, tempBitState);
            tempBitState[0].copyTo(this.bitState);
            // For example, category 3 with bits 010 gives 2 - 7 = -5.
            size = extendSign(bits, size);
        }

        data[0] = (short) size;
        return true;
    }
}
