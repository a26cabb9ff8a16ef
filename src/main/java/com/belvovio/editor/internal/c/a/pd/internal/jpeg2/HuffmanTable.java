package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

/**
 * Represents a Huffman coding table.
 * 表示一个Huffman编码表。
 */
public class HuffmanTable
{
	/**
	 * Byte with table ID and class of table. 表和类ID的字节
	 * Bits 0-3: ID  位0-3: ID
	 * Bits 4-7: (0-DC,1-AC)  位 4-7: (0-DC,1-AC)（直流，交流分量）
	 */
	public byte classAndId;

	/**
	 * Number of values of each bit length. Includes unused 0 at index 0
	 * 每个位长度的值的数量。在索引0处包含未使用的0
	 */
	private byte[] codeLengths;

	/**
	 * Code word associated with each value.
	 * 与每个值关联的代码字。
	 */
	private int[] codeByValue = new int[256];

	/**
	 * Number of bits in each code.
	 * 每个代码中的位的数目。
	 */
	private int[] lengthByValue = new int[256];

	/**
	 * Code word associated with each value.
	 * 与每个值关联的代码字。
	 */
	private int[] codeValues;

	/**
	 * Code length of each value.
	 * 每个值的代码的长度。
	 */
	private byte[] huffSize;

	/**
	 * Values that code points represent.
	 * 代码点表示的值。
	 */
	private byte[] huffValues = new byte[256];

	/**
	 * Number of table values.
	 * 表值的数目。
	 */
	private byte numValues;

	/**
	 * Bit lengths for quick decoding.
	 * 用于快速解码的位长度。
	 */
	private int[] lookupLength = new int[256];

	/**
	 * Byte values for quick decoding.
	 * 用于快速解码的字节值。
	 */
	private int[] lookupValue = new int[256];

	/**
	 * Maximum code values.
	 * 最大代码值。
	 */
	private int[] maxCode;

	/**
	 * Index of first Huffman code of a specific length.
	 * 一个特定长度的第一个哈夫曼代码的索引。
	 */
	private short[] valPointers;

	/**
	 * Set once the table has been written.
	 * 表写入后设置为 True 。
	 */
	private boolean generated;

	/**
	 * Code values for matching encoded value.
	 * 匹配编码值的代码值。
	 */
	private int[] valOffsets;

	public HuffmanTable()
	{
		this.codeLengths = new byte[17];
	}

	public HuffmanTable(byte[] lengths, byte[] values)
	{
		this.codeLengths = lengths;
		this.huffValues = values;
	}

	public HuffmanTable(byte classNum, byte id, byte[] length, byte[] value)
	{
		this.setId(id);
		this.setTableClass(classNum);
		this.codeLengths = length;
		this.huffValues = value;
		this.generateTables();
	}
	/**
	 * Gets or sets the number of codes of each bit length.
	 * 获取或设置每个位长度的代码数量。
	 */
	public byte[] getCodeLengths()
	{
		return codeLengths;
	}
	public void setCodeLengths(byte[] value)
	{
		codeLengths = value;
	}

	/**
	 * Gets the ID of this table.
	 * @return the lower 4 bits of {@link #classAndId}. 低4位。
	 */
	public byte getId()
	{
		return (byte)((classAndId & 0xff) & 0xf);
	}

	public void setId(byte value)
	{
		classAndId = (byte)((classAndId & 0xff) & 0xF0 | (value & 0xff));
	}
	/**
	 * Gets the class of this table.
	 * 获取此表的类。
	 * @return 0 for DC, 1 for AC.
	 */
	public byte getTableClass()
	{
		return (byte)((classAndId & 0xff) >> 4);
	}
	public void setTableClass(byte value)
	{
		classAndId = (byte)((classAndId & 0xff) | (value & 0xff) << 4);
	}
	/**
	 * Gets or sets code word associated with each value.
	 * 获取或设置与每个值关联的代码字。
	 */
	public int[] getCodeByValue()
	{
		return codeByValue;
	}
	public void setCodeByValue(int[] value)
	{
		codeByValue = value;
	}
	/**
	 * Gets or sets code length of each value.
	 * 获取或设置每个值的代码长度。
	 */
	public int[] getLengthByValue()
	{
		return lengthByValue;
	}
	public void setLengthByValue(int[] value)
	{
		lengthByValue = value;
	}
	/**
	 * Gets or sets code word associated with each value.
	 * 获取或设置与每个值关联的代码字。
	 */
	public int[] getCodeValues()
	{
		return codeValues;
	}
	public void setCodeValues(int[] value)
	{
		codeValues = value;
	}

	/**
	 * Gets or sets code length of each value.
	 * 获取或设置每个值的代码长度。
	 */
	public byte[] getHuffSize()
	{
		return huffSize;
	}
	public void setHuffSize(byte[] value)
	{
		huffSize = value;
	}

	/**
	 * Gets or sets look up table for quick decoding.
	 * 为快速解码获取或设置查找表。
	 */
	public int[] getLookupValue()
	{
		return lookupValue;
	}
	public void setLookupValue(int[] value)
	{
		lookupValue = value;
	}

	/**
	 * Gets or sets maximum code values.
	 * 获取或设置最大代码值。
	 */
	public int[] getMaxCode()
	{
		return maxCode;
	}
	public void setMaxCode(int[] value)
	{
		maxCode = value;
	}

	/**
	 * Gets or sets index of first Huffman code of specific length.
	 * 获取或设置特定长度的第一个哈夫曼代码的索引。
	 */
	public short[] getValPointers()
	{
		return valPointers;
	}
	public void setValPointers(short[] value)
	{
		valPointers = value;
	}

	/**
	 * Gets or sets number of table values.
	 * 获取或设置表值的数量。
	 */
	public byte getNumValues()
	{
		return numValues;
	}
	public void setNumValues(byte value)
	{
		numValues = value;
	}

	/**
	 * Gets or sets table of bit lengths for quick decoding.
	 * 获取或设置用于快速解码的位长度表。
	 */
	public int[] getLookupLength()
	{
		return lookupLength;
	}
	public void setLookupLength(int[] value)
	{
		lookupLength = value;
	}

	/**
	 * Gets or sets table of values that each code represent.
	 * 获取或设置每个代码表示的值表。
	 */
	public byte[] getHuffValues()
	{
		return huffValues;
	}
	public void setHuffValues(byte[] value)
	{
		huffValues = value;
	}

	/**
	 * Gets or sets table of code values to match encoded values.
	 * 获取或设置要匹配编码值的代码值表。
	 */
	public int[] getValOffsets()
	{
		return valOffsets;
	}
	public void setValOffsets(int[] value)
	{
		valOffsets = value;
	}

	/**
	 * Gets or sets whether the table has been written.
	 * 获取或设置表是否已写入。
	 */
	public boolean isGenerated()
	{
		return generated;
	}
	public void setGenerated(boolean value)
	{
		generated = value;
	}

	/**
	 * Builds the derived code and lookup tables from the code lengths and values.
	 * 根据代码长度和值生成派生的代码表和查找表。
	 */
	public void generateTables()
	{
		this.computeHuffSize();
		this.computeCodeValues();
		this.computeMaxCodes();
		this.buildCodeTables();
		this.buildLookup();
	}

	/**
	 * Read tables from a buffer.
	 * 从缓冲区中读取表。
	 * @param buffer 输入缓存空间
	 */
	public static HuffmanTable[] readHuffmanTables(InputBuffer buffer)
	{
		GenericList<HuffmanTable> tables = new GenericList<HuffmanTable>();

		//lengths
		int bytesRead = 0;
		int[] holder = {0};
		buffer.readUInt16(holder);

		int mcuLength = holder[0];
		bytesRead += 2;

		while (bytesRead < mcuLength)
		{
			HuffmanTable newTable = new HuffmanTable();

			// class and id
			int temp = 0;

			holder[0] = 0;
			buffer.readUInt8(holder);
			temp = holder[0];

			newTable.classAndId = (byte)(temp);
			++bytesRead;

			int totalLength = 0;
			for (int i = 1; i <= 16; i++)
			{
				holder[0] = 0;
				buffer.readUInt8(holder);
				temp = holder[0];
				newTable.codeLengths[i] = (byte)temp;
				totalLength += (newTable.codeLengths[i] & 0xff);
			}

			bytesRead += 16;

			for (int i = 0; i < totalLength; i++)
			{
				holder[0] = 0;
				buffer.readUInt8(holder);
				temp = holder[0];
				newTable.huffValues[i] = (byte)temp;
			}

			bytesRead += totalLength;

			newTable.generateTables();
			tables.addItem(newTable);
		}

		return tables.toArray(new HuffmanTable[0]);
	}

	/**
	 * Write tables to a byte buffer.
	 * 将表写入到字节缓冲区中。
	 * @param writer the byte writer to write to.  要写入的字节写入器。
	 * @param tables the tables to be written.  要写入的表。
	 */
	public static void writeHuffmanTables(JpegByteWriter writer,
										  HuffmanTable[] tables)
	{
		MemoryStream2 temp = new MemoryStream2();
		writer.writeByte((byte) -1);
		writer.writeByte((byte) -60);

		for (HuffmanTable table : tables)
		{
			// 写入ID和类型
			temp.writeByte(table.classAndId);

			int totalLength = 0;
			// 写入长度
			for (int i = 1; i <= 16; i++)
			{
				temp.writeByte(table.codeLengths[i]);
				totalLength += (table.codeLengths[i] & 0xff);
			}

			// values
			for (int i = 0; i < totalLength; i++)
			{
				temp.writeByte(table.huffValues[i]);
			}

			table.setGenerated(true);
		}

		// write the segment length and body
		writer.writeUInt16((int)((temp.getLength() + 2) & 0xffff));
		writer.writeBytes(temp.toArray());
	}

	private void computeCodeValues()
	{
		// 为每个值生成霍夫曼代码。
		this.codeValues = new int[257];
		int code = 0;
		int temp = this.huffSize[0] & 0xff;
		int index = 0;

		while ((this.huffSize[index] & 0xff) != 0)
		{
			while ((this.huffSize[index] & 0xff) == temp)
			{
				this.codeValues[index++] = code;
				code++;
			}

			code = code << 1;
			temp++;
		}


	}

	private void buildLookup()
	{

		ArrayUtils.clearInts(this.getLookupLength(), 0, this.getLookupLength().length);

		int index = 0;

		for (int temp = 1; temp <= 8; ++temp)
		{
			for (int j = 1; j <= (this.codeLengths[temp] & 0xff); ++j)
			{
				int i = this.codeValues[index] << 8 - temp;
				int fil = 1 << 8 - temp;

				while (fil > 0)
				{
					this.lookupLength[i] = (short)(temp);
					this.lookupValue[i] = this.huffValues[index] & 0xff;
					fil--;
					++i;
				}

				index++;
			}
		}
	}

	private void computeHuffSize()
	{
		// 每个值的代码长度。
		this.huffSize = new byte[257];
		byte index = 0;
		byte temp = 1;
		int j = 1;

		while ((temp & 0xff) <= 16)
		{
			j = 1;

			while (j <= (this.codeLengths[temp & 0xff] & 0xff))
			{
				this.huffSize[index & 0xff] = temp;
				j++;
				++index;
			}

			++temp;
		}

		this.huffSize[index & 0xff] = 0;
		this.numValues = index;
	}

	private void computeMaxCodes()
	{
		this.valPointers = new short[18];
		this.maxCode = new int[18];
		this.valOffsets = new int[18];
		int index = 0;

		for (int curSize = 1; curSize <= 16; ++curSize)
		{
			if ((this.codeLengths[curSize] & 0xff) != 0)
			{
				this.valOffsets[curSize] = index - this.codeValues[index];
				index += (this.codeLengths[curSize] & 0xff);
				this.maxCode[curSize] = this.codeValues[index - 1];
			}
			else
			{
				this.maxCode[curSize] = -1;
			}
		}

		this.maxCode[17] = Integer.MAX_VALUE;
	}

	private void buildCodeTables()
	{
		this.codeByValue = new int[257];
		this.lengthByValue = new int[257];

		for (int index = 0; index < (this.numValues & 0xff); ++index)
		{
			int val = this.huffValues[index] & 0xff;
			this.codeByValue[val] = this.codeValues[index];
			this.lengthByValue[val] = (this.huffSize[index] & 0xff);
		}
	}
}
