package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import java.util.Arrays;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;

/**
 Represents a single Huffman table from a JPEG file.
 */
@com.belvovio.editor.internal.c.a.i.system.SerializableAttribute()
public class HuffmanTable implements com.belvovio.editor.internal.globalization.DeepCloneable
{
	/**
	 Gets the table info as an unsigned value.
	*/
	public int getTableInfoUnsigned()
	{
		return tableInfo & 0xff;
	}

	/**
	 Holds the table class (high 4 bits) and the table identifier (low 4 bits) of the Huffman table.
	*/
	private byte tableInfo;

	public byte getTableInfo()
	{
		return this.tableInfo;
	}

	/**
	 Number of codes for each code length (sizes 1 through 16).
	*/
	private byte[] codeLengthCounts;

	/**
	 Initializes a new instance of the {@link HuffmanTable} class.
	*/
	public HuffmanTable()
	{
		this.codeLengthCounts = new byte[17];
	}

	/**
	 Initializes a new instance of the {@link HuffmanTable} class.
	 
	 @param codeLengthCounts The code length counts.
	 @param symbol The symbol.
	*/
	public HuffmanTable(byte[] codeLengthCounts, byte[] symbol)
	{
		setCodeLengthCounts(codeLengthCounts);
		setSymbolValues(symbol);
	}

	/**
	 Initializes a new instance of the {@link HuffmanTable} class.
	 
	 @param tableClass The table class.
	 @param tableId The table identifier.
	 @param codeLengthCounts The code length counts.
	 @param symbol The symbol.
	*/
	public HuffmanTable(byte tableClass, byte tableId, byte[] codeLengthCounts, byte[] symbol)
	{
		setTableId(tableId);
		setTableClass(tableClass);
		setCodeLengthCounts(codeLengthCounts);
		setSymbolValues(symbol);
		buildTables();
	}

	/**
	 Gets the number of codes for each code length.
	 
	 @return Array indexed by code length 1 through 16.
	*/
	public byte[] getCodeLengthCounts()
	{
		return this.codeLengthCounts;
	}

	/**
	 Sets the number of codes for each code length.
	 
	 @param value Array indexed by code length 1 through 16.
	*/
	public void setCodeLengthCounts(byte[] value)
	{
		this.codeLengthCounts = value;
	}

	/**
	 Gets the table identifier (lower 4 bits in TableInfo).
	*/
	public byte getTableId()
	{
		return (byte) ((tableInfo & 0xff) & 0xf);
	}

	/**
	 Sets the table identifier (lower 4 bits in TableInfo).
	*/
	public void setTableId(byte value)
	{
		tableInfo = (byte) ((byte) (tableInfo & 0xff) & 0xf0 | (value & 0xff));
	}

	/**
	 Encoding table, code for each symbol.
	*/
	private int[] codeByValue = new int[256];

	public int[] getCodeByValue()
	{
		return this.codeByValue;
	}

	public void setCodeByValue(int[] value)
	{
		this.codeByValue = value;
	}

	/**
	 Encoding table, code length for each symbol.
	*/
	private int[] lengthByValue = new int[256];

	public int[] getLengthByValue()
	{
		return this.lengthByValue;
	}

	public void setLengthByValue(int[] value)
	{
		this.lengthByValue = value;
	}

	/**
	 Huffman codes array.
	*/
	private int[] huffmanCodes;

	/**
	 Gets Huffman codes array.
	 
	 @return Array of length 257 once the tables are built.
	*/
	public int[] getHuffmanCodes()
	{
		return this.huffmanCodes;
	}

	/**
	 Sets Huffman codes array.
	 
	 @param value The Huffman codes.
	*/
	public void setHuffmanCodes(int[] value)
	{
		this.huffmanCodes = value;
	}

	/**
	 Gets Huffman code size array.
	 
	 @return Array of length 257 once the tables are built, terminated by a 0 size.
	*/
	public byte[] getCodeSizes()
	{
		return this.codeSizes;
	}

	/**
	 Sets Huffman code size array.
	 
	 @param value The Huffman code sizes.
	*/
	public void setCodeSizes(byte[] value)
	{
		this.codeSizes = value;
	}

	private byte[] codeSizes;

	/**
	 The symbols, in order of increasing code length.
	*/
	private byte[] symbolValues = new byte[256];

	/**
	 Gets the symbol values.
	 
	 @return The symbol values as a 256-byte C-style array.
	*/
	public byte[] getSymbolValues()
	{
		return this.symbolValues;
	}

	/**
	 Sets the symbol values.
	*/
	public void setSymbolValues(byte[] value)
	{
		this.symbolValues = value;
	}

	/**
	 The number of codes.
	*/
	private int codeCount;

	public int getCodeCount()
	{
		return this.codeCount;
	}

	public void setCodeCount(int value)
	{
		this.codeCount = value;
	}

	/**
	 Fast lookup table for lengths.
	*/
	private int[] fastLookupLength = new int[256];

	public int[] getFastLookupLength()
	{
		return this.fastLookupLength;
	}

	public void setFastLookupLength(int[] value)
	{
		this.fastLookupLength = value;
	}

	/**
	 Fast lookup table for values.
	*/
	private int[] fastLookupValue = new int[256];

	public int[] getFastLookupValue()
	{
		return this.fastLookupValue;
	}

	public void setFastLookupValue(int[] value)
	{
		this.fastLookupValue = value;
	}

	/**
	 Largest code of length k (-1 if none).
	*/
	private int[] maxCodes;

	public int[] getMaxCodes()
	{
		return this.maxCodes;
	}

	public void setMaxCodes(int[] value)
	{
		this.maxCodes = value;
	}

	private short[] minCodes;

	public short[] getMinCodes()
	{
		return this.minCodes;
	}

	public void setMinCodes(short[] value)
	{
		this.minCodes = value;
	}

	/**
	 If {@code true} this table is already written to the output stream.
	*/
	private boolean written;

	public boolean isWritten()
	{
		return this.written;
	}

	public void setWritten(boolean value)
	{
		this.written = value;
	}

	/**
	 Gets the class of table (highest 4 bits in TableInfo).
	*/
	public byte getTableClass()
	{
		return (byte) ((tableInfo & 0xff) >> 4);
	}

	/**
	 Sets the class of table (highest 4 bits in TableInfo).
	*/
	public void setTableClass(byte value)
	{
		tableInfo = (byte) ((byte) (tableInfo & 0xff) | (byte) ((value & 0xff) << 4));
	}

	/**
	 Value pointers.
	*/
	private int[] valuePointers;

	public int[] getValuePointers()
	{
		return this.valuePointers;
	}

	public void setValuePointers(int[] value)
	{
		this.valuePointers = value;
	}

	public HuffmanTable copyTable()
	{
		return com.belvovio.editor.internal.c.a.i.internal.pixels.Cloner.deepCopy(this);
	}

	/**
	 Creates a new object that is a copy of the current instance.
	 
	 @return A new object that is a copy of this instance.
	*/
	@Override
	public Object deepClone()
	{
		HuffmanTable ht = new HuffmanTable();

		ht.tableInfo = tableInfo;

		ht.codeCount = codeCount;

		ht.written = written;

		ht.codeLengthCounts = (byte[]) this.codeLengthCounts.clone();

		ht.codeByValue = this.codeByValue.clone();

		ht.lengthByValue = this.lengthByValue.clone();

		ht.huffmanCodes = this.huffmanCodes.clone();

		ht.codeSizes = this.codeSizes.clone();

		ht.symbolValues = this.symbolValues.clone();

		ht.fastLookupLength = this.fastLookupLength.clone();

		ht.fastLookupValue = this.fastLookupValue.clone();

		ht.maxCodes = this.maxCodes.clone();

		ht.minCodes = this.minCodes.clone();

		ht.valuePointers = this.valuePointers.clone();

		return ht;
	}

	public void buildTables()
	{
		buildCodeSizes();
		buildCodes();
		buildMaxCodes();
		buildCodeByValue();
		buildFastLookup();
	}

	/**
	 Reads the Huffman table(s) of a DHT marker segment from the reader.
	 
	 @param r The reader.
	 @return The array of {@link HuffmanTable} objects which resides in the JPEG stream.
	*/
	public static HuffmanTable[] readTables(com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegStreamReader r)
	{
		com.belvovio.editor.internal.presentation.Collections.Generic.List<HuffmanTable> tables = new com.belvovio.editor.internal.presentation.Collections.Generic.List<HuffmanTable>();

		int[] out = {0};
		r.readUInt16(out);
		int segmentLength = out[0];

		for (int pos = 2; pos < segmentLength; )
		{
			int tableInfo[] = {0};
			HuffmanTable table = new HuffmanTable();

			r.readUInt8(tableInfo);
			table.tableInfo = (byte) tableInfo[0];
			pos++;

			int totalCodeCount = 0;

			for (int code = 1; code <= 16; code++)
			{
				int counts[] = {0};

				r.readUInt8(counts);
				table.codeLengthCounts[code] = (byte) counts[0];

				totalCodeCount += table.codeLengthCounts[code] & 0xff;
			}

			pos += 16;

			if (totalCodeCount > table.symbolValues.length)
			{
				throw new FrameworkException("Cannot parse file.", new ImageLoadException("Invalid Huffman table."));
			}

			for (int value = 0; value < totalCodeCount; value++)
			{
				int values[] = {0};

				r.readUInt8(values);
				table.symbolValues[value] = (byte) values[0];
			}

			pos += totalCodeCount;
			table.buildTables();

			tables.addItem(table);
		}

		return tables.toArray(new HuffmanTable[]{});
	}

	/**
	 Writes the tables of the specified {@link HuffmanTable} objects as a JPEG DHT marker
	 to the specified {@link com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegWriter} object.
	 
	 @param v The output {@link com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegWriter} object.
	 @param tables The Huffman tables.
	*/
	public static void writeTables(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter v, HuffmanTable[] tables)
	{
		com.belvovio.editor.internal.c.a.i.system.io.MemoryStream msw = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream();
		try
		{
			v.writeByte((byte) 0xff);
			v.writeByte((byte) 0xc4);

			for (HuffmanTable htable : tables)
			{
				msw.writeByte(htable.tableInfo);

				int totalCodeCount = 0;

				for (int code = 1; code <= 16; code++)
				{
					msw.writeByte(htable.codeLengthCounts[code]);

					totalCodeCount += htable.codeLengthCounts[code] & 0xff;
				}

				for (int value = 0; value < totalCodeCount; value++)
				{
					msw.writeByte(htable.symbolValues[value]);
				}

				htable.written = true;
			}

			int segmentLength = (int) (msw.getLength() + 2); // the length includes its own two bytes
			v.writeUInt16(segmentLength);
			v.writeBytes(msw.toArray());
		}
		finally
		{
			msw.dispose();
		}
	}

	private void buildCodes()
	{
		int p, code, size;
		byte[] huffSize;
		int[] huffCode;

		huffmanCodes = new int[257];
		code = 0;
		p = 0;
		huffSize = this.codeSizes;
		size = this.codeSizes[0] & 0xff;
		huffCode = this.getHuffmanCodes();
		while (huffSize[p] != 0)
		{
			/* Huffman codes are generated in code-length order */
			while ((huffSize[p] & 0xff) == size)
			{
				huffCode[p++] = code;
				code++;
			}

			if (code > (1 << size))
			{
				throw new FrameworkException("Cannot parse file.", new ImageLoadException("Invalid Huffman table."));
			}

			code = code << 1;
			size++;
		}
	}

	private void buildFastLookup()
	{
		int l, c, i;
		int[] huffCode;
		int[] fastLookupLength;
		int[] fastLookupValue;
		byte[] huffVal;
		int p;

		fastLookupLength = this.fastLookupLength;
		Arrays.fill(fastLookupLength, 0);
		p = 0;
		huffCode = this.huffmanCodes;
		fastLookupLength = this.fastLookupLength;
		fastLookupValue = this.fastLookupValue;
		huffVal = this.symbolValues;

		/* Generate non-spec lookup tables to speed decodng. */
		for (l = 1; l <= 8; l++)
		{
			for (i = 1; i <= (this.codeLengthCounts[l] & 0xff); i++, p++)
			{
				/* l = current code's length, p = its index in huffCode[]. */
				/* Generate left-justified code followed by all possible bit patterns. */
				/* Set all lookup entries for these codes to indicate this code. */
				c = huffCode[p] << (8 - l);

				for (int counter = 1 << (8 - l); counter > 0; counter--)
				{
					fastLookupLength[c] = l;

					fastLookupValue[c] = huffVal[p] & 0xff;

					c++;
				}
			}
		}
	}

	private void buildCodeSizes()
	{
		int p, l, i;
		byte[] huffSizes;

		p = 0;
		huffSizes = new byte[257];

		for (l = 1; l <= 16; l++)
		{
			i = this.codeLengthCounts[l] & 0xff;

			if (p + i > 256)
			{
				throw new FrameworkException("Cannot parse file.", new ImageLoadException("Invalid Huffman table."));
			}

			for (int counter = i; counter > 0; counter--)
				huffSizes[p++] = (byte) l;
		}

		huffSizes[p] = 0;
		this.codeCount = p;
		this.codeSizes = huffSizes;
	}

	private void buildMaxCodes()
	{
		int p, l;
		int[] huffCode, maxCode;
		int[] valPtr;
		byte[] huffBits;

		this.minCodes = new short[18];
		maxCode = new int[18];
		valPtr = new int[18];
		p = 0;
		huffCode = this.huffmanCodes;
		huffBits = this.codeLengthCounts;

		for (l = 1; l <= 16; l++)
		{
			if (huffBits[l] != 0)
			{
				valPtr[l] = p - huffCode[p];
				p += huffBits[l] & 0xff;
				maxCode[l] = huffCode[p - 1];
			} else
			{
				maxCode[l] = -1;
			}
		}

		maxCode[17] = Integer.MAX_VALUE;
		this.maxCodes = maxCode;
		this.valuePointers = valPtr;
	}

	private void buildCodeByValue()
	{
		int p, i;

		this.codeByValue = new int[257];
		this.lengthByValue = new int[257];

		for (p = 0; p < this.codeCount; p++)
		{
			i = this.symbolValues[p] & 0xff;
			this.codeByValue[i] = this.huffmanCodes[p];
			this.lengthByValue[i] = this.codeSizes[p] & 0xff;
		}
	}
}
