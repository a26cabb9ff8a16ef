package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/*
 Huffman table of a JPEG file.
 The table is stored as the number of codes of each length from 1 to 16 (codeLengthCounts)
 followed by the symbol values (symbolValues).
 From these the code length of every symbol (symbolLengths) and the prefix code of
 every symbol (codes) are derived; no code is a prefix of another code in the set.
 To encode a symbol its code is written to the stream, to decode a symbol bits are
 read until they form a complete code.*/
public class HuffmanTable {
    // bits 4..7: table class, bits 0..3: table id
    public byte tableInfo;
    /*Number of Huffman codes of length 1 to 16 bits (indices 1..16).*/
    private byte[] codeLengthCounts;
    /*Table for encoding with Huffman codes.
     Mapping from symbol value to prefix code*/
    private int[] codeByValue = new int[256];
    /*Table for encoding with Huffman codes.
     Mapping from symbol value to code length*/
    private int[] lengthByValue = new int[256];
    //Code for each symbol.
    private int[] codes;
    // Code length for each symbol.
    private byte[] symbolLengths;
    // Symbol values in order of increasing code length.
    private byte[] symbolValues = new byte[256];
    /*number of symbols in the table*/
    private byte symbolCount;
    /*used when decoding next symbol: code length and symbol value
     for codes of up to 8 bits, indexed by the next 8 bits*/
    private int[] lookaheadLength = new int[256];
    private int[] lookaheadValue = new int[256];
    // largest code of each length, -1 if there is no code of that length
    private int[] maxCodes;
    private short[] shortCodeLimits;
    /*Set once the table has been written by writeTables.*/
    private boolean written;
    /*difference between symbol index and code for each code length (decompression)*/
    private int[] valueOffsets;
    
    // creates an empty table to be filled while reading
    public HuffmanTable() {
        codeLengthCounts = new byte[17];
    }

    //creates a table with table class 0 and table id 0
    public HuffmanTable(byte[] sizes, byte[] values) {
        codeLengthCounts = sizes;
        symbolValues = values;
    }

    // creates a table and builds its lookup data
    public HuffmanTable(byte tableClass, byte tableId, byte[] codeLengthCounts, byte[] symbolValues) {
        setTableId(tableId);
        setTableClass(tableClass);
        this.codeLengthCounts = codeLengthCounts;
        this.symbolValues = symbolValues;
        build();
    }

    public byte[] getCodeLengthCounts() {
        return this.codeLengthCounts;
    }

    public void setCodeLengthCounts(byte[] value) {
        this.codeLengthCounts = value;
    }

    public byte getTableId() {
        return (byte) ((tableInfo & 0xff) & 0x0f);
    }

    public void setTableId(byte value) {
        tableInfo = (byte) ((((byte) (tableInfo & 0xff) & 0xf0) | (value & 0xff)));
    }

    public int[] getCodeByValue() {
        return codeByValue;
    }

    public void setCodeByValue(int[] value) {
        codeByValue = value;
    }

    public int[] getLengthByValue() {
        return lengthByValue;
    }

    public void setLengthByValue(int[] value) {
        lengthByValue = value;
    }

    public int[] getCodes() {
        return codes;
    }

    public void setCodes(int[] value) {
        codes = value;
    }

    public byte[] getSymbolLengths() {
        return symbolLengths;
    }

    public void setSymbolLengths(byte[] value) {
        symbolLengths = value;
    }

    public byte[] getSymbolValues() {
        return symbolValues;
    }

    public void setSymbolValues(byte[] value) {
        symbolValues = value;
    }

    public byte getSymbolCount() {
        return symbolCount;
    }

    public void setSymbolCount(byte value) {
        symbolCount = value;
    }

    public int[] getLookaheadLength() {
        return lookaheadLength;
    }

    public void setLookaheadLength(int[] value) {
        lookaheadLength = value;
    }

    public int[] getLookaheadValue() {
        return lookaheadValue;
    }

    public void setLookaheadValue(int[] value) {
        lookaheadValue = value;
    }

    public int[] getMaxCodes() {
        return maxCodes;
    }

    public void setMaxCodes(int[] value) {
        maxCodes = value;
    }

    public short[] getShortCodeLimits() {
        return shortCodeLimits;
    }

    public void setShortCodeLimits(short[] value) {
        shortCodeLimits = value;
    }

    public boolean isWritten() {
        return written;
    }

    public void setWritten(boolean value) {
        written = value;
    }

    public byte getTableClass() {
        return (byte) ((tableInfo & 0xff) >> 4);
    }

    public void setTableClass(byte value) {
        tableInfo = (byte) ((tableInfo & 0xff) | ((((byte) (value & 0xff))) << 4));
    }

    public int[] getValueOffsets() {
        return valueOffsets;
    }

    public void setValueOffsets(int[] value) {
        valueOffsets = value;
    }

 
    // create table fields for work with data of image
    public void build() {
        buildSizes();
        buildCodes();
        buildLimits();
        buildValueMaps();
        buildLookahead();
    }

    public static HuffmanTable[] readTables(DecodingBuffer data) {
        com.belvovio.editor.internal.presentation.Collections.Generic.List<HuffmanTable > data_ = new com.belvovio.editor.internal.presentation.Collections.Generic.List<HuffmanTable>();
        int Itemp = 0;
        int[] Itemp1 = new int[1], Itemp2 = Itemp1;
        data.readUInt16(Itemp2);
        Itemp = Itemp1[0];
        int segmentLength = Itemp;
        int position = 2;

        while (position < segmentLength) {
            HuffmanTable table = new HuffmanTable();
            Itemp1 = new int[1];
            data.readByte(Itemp1);
            Itemp = Itemp1[0];
            table.tableInfo = (byte) Itemp;
            position += 1;
            int total = 0;
            for (int i = 1; i <= 16; i++) {
                Itemp1 = new int[1];
                data.readByte(Itemp1);
                Itemp = Itemp1[0];
                table.codeLengthCounts[i] = (byte) Itemp;
                total += (byte) table.codeLengthCounts[i] & 0xff;
            }

            position += 16;
            if (total > table.symbolValues.length) {
                throw new com.belvovio.editor.internal.c.a.i.internal.exceptions.ImageParseException("Cannot parse file.", new com.belvovio.editor.internal.c.a.i.internal.argumentexceptions.ArgumentOutOfRangeException("Huffman table cannot contain more than 256 symbols."));
            }
            for (int i = 0; i < total; i++) {
                Itemp1 = new int[1];
                data.readByte(Itemp1);
                Itemp = Itemp1[0];
                table.symbolValues[i] = (byte) Itemp;
            }

            position += total;
            table.build();

            data_.addItem(table);
        }

        com.belvovio.editor.internal.presentation.Collections.Generic.List<HuffmanTable > tableList = data_;
        HuffmanTable[] emptyTables = new HuffmanTable[0];
        HuffmanTable[] tableArray = ((HuffmanTable[]) tableList.toArray(emptyTables));
        return tableArray;
    }
  
    
    // Writes a DHT segment containing the given tables
    public static void writeTables(JpegStreamWriter data, HuffmanTable[] tables) {
        MemoryStream HTContent = new MemoryStream();
        data.writeByte((byte) 0xff);
        data.writeByte((byte) 0xc4);
        for (HuffmanTable table : tables) {
            HTContent.writeByte(table.tableInfo);
            int total = 0;
            for (int i = 1; i <= 16; i++) {
                HTContent.writeByte(table.codeLengthCounts[i]);
                total += table.codeLengthCounts[i] & 0xff;
            }

            for (int i = 0; i < total; i++) {
                HTContent.writeByte(table.symbolValues[i]);
            }

            table.written = true;
        }

        data.writeUInt16((int) ((HTContent.getLength() + 2) & 0xffffL));
        data.writeBytes(HTContent.getBuffer(), 0, (int) HTContent.getLength());

    }

    // Calculates Huffman codes from the sizes
    private void buildCodes() {
        codes = new int[257];
        int code = 0;
        int codelength0;
        codelength0 = symbolLengths[0] & 0xff;
        int so = 0;
        int si = 0;

        while ((symbolLengths[si] & 0xff) != 0) // while we have valid Huffman table entry
        {
            while ((symbolLengths[si] & 0xff) == codelength0)// consecutive codes for all symbols of the current length
            {
                codes[so] = code;
                so++;
                code++;
                si++;
            }
            if (code > (1 << codelength0)) {
                throw new com.belvovio.editor.internal.c.a.i.internal.exceptions.ImageParseException("Cannot parse file.", new com.belvovio.editor.internal.c.a.i.internal.argumentexceptions.ArgumentOutOfRangeException("Huffman code lengths are invalid."));
            }
            // move on to the next code length
            code <<= 1;
            codelength0++;
        }
    }


    // Builds the lookahead tables used to decode codes of up to 8 bits at once
	private void buildLookahead(){
        //Clear the lookahead tables
        ArrayUtils.clearInts(this.getLookaheadLength(), 0, this.getLookaheadLength().length);
        
        int cd = 0;
        for (int bitSize = 1; bitSize <= 8; bitSize++)
        {
            for (int j = 1; j <= (codeLengthCounts[bitSize] & 0xff); j++)
            {
                int firstEight = codes[cd] << (8 - bitSize);
                int nextBits = 1 << (8 - bitSize);
                for (int i = nextBits; i > 0; i--)
                {
                	lookaheadLength[firstEight] = (short) bitSize;
                    lookaheadValue[firstEight] = symbolValues[cd] & 0xff;
                    firstEight++;
                }

                cd++;
            }
        }
    }

    //Determines the code length of each symbol
    private void buildSizes() {
        symbolLengths = new byte[257];
        byte huffmanSize = 0;
        for (byte i = 1; (i & 0xff) <= 16; i++)
        {
            for (int j = 1; j <= (codeLengthCounts[i & 0xff] & 0xff); j++) {
                symbolLengths[huffmanSize & 0xff] = i;
                huffmanSize++;
            }

        }

        symbolLengths[huffmanSize & 0xff] = 0;
        symbolCount = huffmanSize;
    }
  

    private void buildLimits() {
        shortCodeLimits = new short[18];
        maxCodes = new int[18];
        valueOffsets = new int[18];
        int currentSymbolIndex = 0;
        for (int currentLength = 1; currentLength <= 16; currentLength++)//max bit length =16;
        {
            if ((codeLengthCounts[currentLength] & 0xff) != 0) {
                valueOffsets[currentLength] = currentSymbolIndex - codes[currentSymbolIndex];
                currentSymbolIndex += codeLengthCounts[currentLength] & 0xff; // +code_count for current value bit length
                maxCodes[currentLength] = codes[currentSymbolIndex - 1];//max code for the current bit length
            } else {
                maxCodes[currentLength] = -1;
            }
        }
        maxCodes[16 + 1] = 0x7FFFFFFF;//max for int
    }
   
   
    //Maps symbol values to their prefix codes and code lengths
    private void buildValueMaps() {
        codeByValue = new int[257];
        lengthByValue = new int[257];
        int value = 0;
        for (int i = 0; i < (symbolCount & 0xff); i++) {
            value = symbolValues[i] & 0xff;
            codeByValue[value] = codes[i];
            lengthByValue[value] = (int) (symbolLengths[i] & 0xff);
        }
    }
}
