package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;

/**
 * Represents a table of scalar values to quantise a block of coefficients.
 */
public class QuantizationTable
{
	/**
	 * First byte of marker segment.
	 * Top 4 bits: precision flag; lower 4 bits: table ID.
	 */
	public byte header;
	/**
	 * Quantiser values.
	 */
	public int[] values = new int[Constants.BLOCK_COEFFICIENTS];

	public QuantizationTable()
	{
	}

	/**
	 * Gets the precision flag.
	 * @return Returns 0 for values below 256, else, it's 1.
	 */
	public byte getPrecision()
	{
		return (byte)((header & 0xff) >> 4);
	}

	public void setPrecision(byte value)
	{
		header = (byte)(header & 0xff | (value & 0xff) << 4);
	}

	/**
	 * Gets the ID of this table.
	 * @return the lower 4 bits of the header.
	 */
	public byte getId()
	{
		return (byte)(header & 0xff & 0xF);
	}

	public void setId(byte value)
	{
		header = (byte)((header & 0xff & 0xF0) | (value & 0xff));
	}

	/**
	 * Create a quantisation table containing all scaled values.
	 * @param id ID for the new table
	 * @param original original scalar values
	 * @param scale percentage to scale
	 * @param limitRange limit range
	 * @return a new quantisation table
	 */
	public static QuantizationTable createScaled(byte id, byte[] original,
												 int scale, boolean limitRange)
	{
		QuantizationTable newTable = new QuantizationTable();
		newTable.setId(id);
		newTable.setPrecision((byte)0); // 0=8-bit precision

		for (int i = 0; i < Constants.BLOCK_COEFFICIENTS; i++)
		{
			int value = ((original[i] & 0xff) * scale + 50) / 100;

			if (value <= 0)
			{
				value = 1;
			}
			if (value > 32767)
			{
				value = 32767;
			}
			if (limitRange && value > 255)
			{
				value = 255;
			}

			newTable.values[i] = value & 0xffff;
		}

		return newTable;
	}

	/**
	 * Read tables from an input buffer.
	 * @param input the buffer
	 */
	public static QuantizationTable[] readTables(InputBuffer input)
	{
		GenericList<QuantizationTable> tables = new GenericList<QuantizationTable>();
		int bytesRead = 0;

		// Długość tabeli
		int[] holder = {0};
		input.readUInt16(holder);
		int b = holder[0];

		bytesRead += 2;

		while (bytesRead < b)
		{
			QuantizationTable newTable = new QuantizationTable();

			holder[0] = 0;
			input.readUInt8(holder);
			newTable.header = (byte)holder[0];
			bytesRead += 1;

			for (int i = 0; i < Constants.BLOCK_COEFFICIENTS; i++)
			{
				int value = 0;
				if ((newTable.getPrecision() & 0xff) == 0)
				{
					holder[0] = 0;
					input.readUInt8(holder);
					value = holder[0];
					bytesRead += 1;
				}
				else
				{
					holder[0] = 0;
					input.readUInt16(holder);
					value = holder[0];
					bytesRead += 2;
				}
				newTable.values[ZigZagOrder.order[i]] = value & 0xffff;
			}

			tables.addItem(newTable);
		}

		return tables.toArray(new QuantizationTable[0]);
	}

	/**
	 * Write quantisation tables to a stream.
	 * @param writer the stream
	 * @param tables the tables to write
	 */
	static void writeTables(JpegByteWriter writer,
							QuantizationTable[] tables)
	{
		// Write the segment header
		writer.writeByte((byte) -1);
		writer.writeByte((byte) -37);
		int length = 2;

		for (QuantizationTable table : tables)
		{
			length += 65 + Constants.BLOCK_COEFFICIENTS * (table.getPrecision() & 0xff);
			length = length & 0xffff;
		}

		writer.writeUInt16(length);

		for (QuantizationTable table : tables)
		{
			writer.writeByte(table.header);

			for (int i = 0; i < Constants.BLOCK_COEFFICIENTS; i++)
			{
				if ((table.getPrecision() & 0xff) == 0)
				{
					writer.writeByte((byte)(table.values[ZigZagOrder.order[i]] & 0xff));
				}
				else
				{
					writer.writeUInt16(table.values[ZigZagOrder.order[i]]);
				}
			}
		}
	}
}
