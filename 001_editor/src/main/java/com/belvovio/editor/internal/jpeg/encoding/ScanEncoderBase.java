package com.belvovio.editor.internal.jpeg.encoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.codec.BitWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;

/**
 Base for scan encoder.
 
 Scan encoder:
    - 1) Counts how many occurrences of a specific character sequence are encountered
    - 2) Build sequence codes using these frequencies
    - 3) Encodes text with the sequence codes calculated in part 2
 
*/
public abstract class ScanEncoderBase {
    protected static int dcBitsLimit;
    protected static int acBitsLimit;
    protected static int maxBitsLimit;
    protected static int maxBitsLimitMinusOne;

    private boolean enabled;
    private EncoderState encoderState;
    protected BitWriter rawDataWriter;
    
    static {
        dcBitsLimit = 11;
        acBitsLimit = 10;
        maxBitsLimit = 15;
        maxBitsLimitMinusOne = maxBitsLimit - 1;
    }
    
    /*
     Initializes a new instance of the ScanEncoderBase class
     
     @param encoderState The state of the encoder
     @param rawDataWriter The scan writer
    */
    protected ScanEncoderBase(EncoderState encoderState, BitWriter rawDataWriter)
    {
        this.enabled = false;
        if (encoderState == null) {
            throw new ArgumentNullException("encoderState");
        }
        if (rawDataWriter == null) {
            throw new ArgumentNullException("rawDataWriter");
        }
        this.setEncoderState(encoderState);
        this.rawDataWriter = rawDataWriter;
    }
    
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final EncoderState getEncoderState() {
        return encoderState;
    }

    public final void setEncoderState(EncoderState encoderState) {
        this.encoderState = encoderState;
    }

    public abstract HuffmanTable[] getHuffmanTables();

    /*
     Count the characters frequencies of the blocks
     
     @param blocks The blocks.
    */
    public abstract void encodeBlock(short[][] blocks);
    
    /*
     Prepare encoder for the block part.
     Build the Huffman tables.
     For progressive scan assigns tables to the huffmanTables collection.
    */
    public abstract void beginScan();
    
    /*
     Writes the specified blocks.
     
     @param blocks The blocks.
    */
    public abstract void writeBlocks(short[][] blocks);
    
    /*
     Build final Huffman tables.
     For progressive image writes huffman tables into the jpeg file.
    */
    public abstract void finishScan();
    
    /*
     Flushes the writer.
    */
    public abstract void flushWriter();
    
    /*
     Builds the huffman table from the character frequencies.
     
     @param frequencies The frequencies.
     @return The created Huffman table
    */
    protected static HuffmanTable buildHuffmanTable(long[] frequencies)
    {
        HuffmanTable huffmanTable = new HuffmanTable();
        // Sized for code lengths up to 32 before limiting to 16.
        byte[] codeLengthCounts = new byte[33];
        int[] codeSizes = new int[257];
        int[] others = new int[257];
        for (int k = 0; k < 257; k++) {
            others[k] = -1;
        }
        // This writes into the caller's array. Symbol 256 reserves one code point so no real
        // symbol gets the all-ones code, and it is removed again below.
        frequencies[256] = 1L;
        while (true) {
            // Picks the least frequent live symbol. Ties go to the higher index because of <=.
            int c1 = -1;
            long v = Long.MAX_VALUE;
            for (int j = 0; j <= 256; j++) {
                if (frequencies[j] != 0L && frequencies[j] <= v) {
                    v = frequencies[j];
                    c1 = j;
                }
            }
            int c2 = -1;
            v = Long.MAX_VALUE;
            for (int j2 = 0; j2 <= 256; j2++) {
                if (frequencies[j2] != 0L && frequencies[j2] <= v && j2 != c1) {
                    v = frequencies[j2];
                    c2 = j2;
                }
            }
            // A single live node left means the tree is complete.
            if (c2 < 0) {
                break;
            }
            frequencies[c1] += frequencies[c2];
            frequencies[c2] = 0L;
            // Merging adds one bit to every symbol chained under c1 and c2. others links the two
            // chains.
            codeSizes[c1]++;
            while (others[c1] >= 0) {
                c1 = others[c1];
                codeSizes[c1]++;
            }
            others[c1] = c2;
            codeSizes[c2]++;
            while (others[c2] >= 0) {
                c2 = others[c2];
                codeSizes[c2]++;
            }
        }
        for (int l = 0; l <= 256; l++) {
            if (codeSizes[l] != 0) {
                codeLengthCounts[codeSizes[l]]++;
            }
        }
        // Limit code lengths to 16 bits.
        int i = 32;
        // Each step drops two codes of length i and puts one at i-1. It then splits a code at
        // length l2 into two at l2+1, so the code count stays the same.
        while (i > 16) {
            while ((codeLengthCounts[i] & 255) > 0) {
                int l2 = i - 2;
                while ((codeLengthCounts[l2] & 255) == 0){
                    l2--;
                }
                int value = ((codeLengthCounts[i] & 255) - 2);
                codeLengthCounts[i] = (byte) value;
                value = (codeLengthCounts[i - 1]);
                value++;
                codeLengthCounts[i - 1] = (byte) value;
                value = ((codeLengthCounts[l2 + 1] & 255) + 2);
                codeLengthCounts[l2 + 1] = (byte) value;
                value = (codeLengthCounts[l2]);
                value--;
                codeLengthCounts[l2] = (byte) value;
            }
            i--;
        }
        // Remove the reserved code point.
        while ((codeLengthCounts[i] & 255) == 0) {
            i--;            
        }               
        // The longest code is the reserved one from symbol 256.
        int value = (codeLengthCounts[i]);
        value--;
        codeLengthCounts[i] = (byte) value;        
        huffmanTable.setCodeLengthCounts(codeLengthCounts);
        int k = 0;
        // Values are listed by code length, then by symbol. Symbol 256 is never listed.
        for (int l = 1; l <= 32; l++) {
            int j2 = 0;
            while (j2 <= 255) {
                if (codeSizes[j2] == l) {
                    huffmanTable.getValues()[k] = (byte) j2;
                    k++;
                }
                j2++;
            }
        }
        huffmanTable.build();
        return huffmanTable;
    }
}
