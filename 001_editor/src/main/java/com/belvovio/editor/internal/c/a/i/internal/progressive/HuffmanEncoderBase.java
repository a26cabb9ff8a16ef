package com.belvovio.editor.internal.c.a.i.internal.progressive;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBlock;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegScanState;

/**
 * Shared encoder base: the scan state plus Huffman table building from symbol frequencies.
 */
public abstract class HuffmanEncoderBase
{
    /**
     * The maximum number of code bits.
     */
    private static final int maxCodeBits = 32;

    /**
     * The maximum category.
     */
    protected static int maxCategory = 10;

    /**
     * The scan.
     */
    private JpegScanState scan;

    /**
     * Initializes a new instance of the {@link HuffmanEncoderBase} class.
     *
     * @param scan The scan.
     */
    protected HuffmanEncoderBase(JpegScanState scan)
    {
        this.setScan(scan);
    }

    /**
     * Gets the scan.
     *
     * @return The scan.
     */
    public JpegScanState getScan()
    {
        return scan;
    }

    /**Sets the scan.
     *
     * @param value The scan.
     */
    public void setScan(JpegScanState value)
    {
        scan = value;
    }

    /**
     * Builds the tables from collected statistics.
     *
     * @return The collection of optimized Huffman tables.
     */
    public abstract HuffmanTable[] buildTables();

    /**
     * Encodes a coefficient block.
     *
     * @param coefBuffer The coefficient buffer.
     */
    public abstract void encodeBlock(CoefBlock[] coefBuffer);

    /**
     * Flushes data in bit buffer to stream. Each encoded block in scan should be padded to byte boundary.
     */
    public abstract void flushBits();

    /**
     * Collects statistics for the coefficient buffer. This method should be called for collecting data for
     * generating optimal huffman tables.
     *
     * @param coefBuffer Coefficient buffer.
     */
    public abstract void collectStatistics(CoefBlock[] coefBuffer);

    /**
     * Performs the pre-needed initializing before encoding the image.
     */
    public abstract void prepare();

    /**
     * Allocates memory for storing statistics.
     */
    public abstract void allocateStatistics();

    /**
     * Builds a Huffman table.
     *
     * @param frequencies Frequency information for the all symbols.
     * @return Huffman table.
     */
    protected HuffmanTable buildTable(long[] frequencies)
    {
        // Standard frequency-merge construction: it changes frequencies in place, and only nonzero
        // counts get codes.
        HuffmanTable table = new HuffmanTable();

        // Index is a code length (0..32); the value is how many symbols have that length.
        byte[] codeLengths = new byte[HuffmanEncoderBase.maxCodeBits+1];
        int[] others = new int[257];
        int[] codesizes = new int[257];

        for (int p = 0; p<257; p++)
        {
            others[p] = -1;
        }

        // Pseudo-symbol 256 with count 1 takes one of the longest codes and is removed below, so
        // no real symbol gets the all-ones code.
        frequencies[256] = 1; // reserved pseudo-symbol

        int c1;
        int c2;
        long v;

        while (true)
        {
            c1 = -1;
            v = Long.MAX_VALUE;

            // Find the smallest non-zero frequency
            for (int i = 0; i<=256; i++)
            {
                // Using <= breaks ties toward the higher index.
                if (frequencies[i]!=0L&&frequencies[i]<=v)
                {
                    v = frequencies[i];
                    c1 = i;
                }
            }

            // Find the next smallest non-zero frequency
            c2 = -1;
            v = Long.MAX_VALUE;

            for (int i = 0; i<=256; i++)
            {
                if (frequencies[i]!=0L&&frequencies[i]<=v&&i!=c1)
                {
                    v = frequencies[i];
                    c2 = i;
                }
            }

            // No more values to combine into a single tree
            if (c2<0)
            {
                break;
            }

            // others chains the symbols of each merged subtree; every symbol in both chains moves
            // one level deeper.
            frequencies[c1] += frequencies[c2];
            frequencies[c2] = 0L;

            // Increment all codesizes along that branch of the tree
            codesizes[c1]++;
            while (others[c1]>=0)
            {
                c1 = others[c1];
                codesizes[c1]++;
            }

            others[c1] = c2;
            codesizes[c2]++;

            while (others[c2]>=0)
            {
                c2 = others[c2];
                codesizes[c2]++;
            }
        }

        for (int i = 0; i<=256; i++)
        {
            if (codesizes[i]!=0)
            {
                codeLengths[codesizes[i]]++;
            }
        }

        // Each pass removes two codes of length i: their prefix moves to length i-1, and one
        // shorter code at j splits into two at j+1. The total number of codes stays the same.
        for (int iIter = HuffmanEncoderBase.maxCodeBits; iIter>16; iIter--) // Limit code lengths to 16 bits
        {
            while ((codeLengths[iIter]&0xFF)>0)
            {
                int j = iIter-2;

                while ((codeLengths[j]&0xFF)==0)
                {
                    j--;
                }

                codeLengths[iIter] = (byte) ((codeLengths[iIter]&0xFF)-2);
                codeLengths[iIter-1]++;
                codeLengths[j+1] = (byte) ((codeLengths[j+1]&0xFF)+2);
                codeLengths[j]--;
            }
        }

        int jj = HuffmanEncoderBase.maxCodeBits;

        while ((codeLengths[jj]&0xFF)==0)
        {
            jj--;
        }

        // Drops the pseudo-symbol's code from the longest length in use.
        codeLengths[jj]--;

        System.arraycopy(codeLengths, 0, table.getCodeLengthCounts(), 0, table.getCodeLengthCounts().length);

        int p = 0;
        for (int numBits = 1; numBits<=HuffmanEncoderBase.maxCodeBits; numBits++)
        {
            // Symbols are listed by code length, then by value; the pseudo-symbol 256 is left out.
            for (int symbolIndex = 0; symbolIndex<=255; symbolIndex++)
            {
                if (codesizes[symbolIndex]==numBits)
                {
                    table.getSymbolValues()[p] = (byte) symbolIndex;
                    p++;
                }
            }
        }

        // now fill other arrays in table
        table.build();

        return table;
    }

}
