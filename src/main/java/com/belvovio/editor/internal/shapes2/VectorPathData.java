package com.belvovio.editor.internal.shapes2;

import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.IVectorPathData;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecordFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Vector path data: a header with version and flags, followed by path records.
 */
public final class VectorPathData implements IVectorPathData
{
	/**
	 * Initializes a new instance of <see cref="VectorPathData"/> by parsing <paramref name="data"/>.
	 */
	public VectorPathData(byte[] data)
	{
		// The header takes the first 8 bytes, so data shorter than HEADER_SIZE throws while the
		// header is read, before any record.
		this.version = ByteConverter2.readInt32(data, 0);
		this.inverted = HexParser.toBoolean(Byte.valueOf(data[4]));
		this.notLinked = HexParser.toBoolean(Byte.valueOf(data[5]));
		this.disabled = HexParser.toBoolean(Byte.valueOf(data[6]));
		// This byte is kept only so that toBytes writes the same header byte back.
		this.trailerByte = data[7];

		// Trailing bytes short of a full record are dropped. 60 bytes give (60 - 8) / 26 = 2
		// records, and so do 62 bytes.
		int count = (data.length - HEADER_SIZE) / RECORD_SIZE;
		this.records = new List<VectorPathRecord>(count);
		VectorPathRecordFactory factory = new VectorPathRecordFactory();
		for (int i = 0; i < count; i++)
		{
			// Each record is parsed from its own 26-byte copy of the input.
			byte[] recData = new byte[RECORD_SIZE];
			System.arraycopy(data, HEADER_SIZE + i * RECORD_SIZE, recData, 0, recData.length);
			this.records.addItem(factory.producePathRecord(recData));
		}
	}

	/**
	 * Initializes a new instance of <see cref="VectorPathData"/>.
	 */
	public VectorPathData()
	{
		this.records = new List<VectorPathRecord>(0);
	}

	/**
	 * Gets or sets an array of vector path records.
	 */
	@Override
	public VectorPathRecord[] getPaths()
	{
		return this.records.toArray(new VectorPathRecord[0]);
	}
	@Override
	public void setPaths(VectorPathRecord[] value)
	{
		// Null clears the records instead of failing.
		if (value != null)
			this.records = new List<VectorPathRecord>(ArrayHelper2.toEnumerable(value));
		else
			this.records = new List<VectorPathRecord>(0);
	}

	/**
	 * Gets or sets version number.
	 */
	@Override
	public int getVersion()
	{
		return this.version;
	}
	/**
	 * Gets or sets version number.
	 */
	@Override
	public void setVersion(int value)
	{
		this.version = value;
	}

	/**
	 * Gets or sets a value indicating whether to disable mask.
	 */
	@Override
	public boolean isDisabled()
	{
		return this.disabled;
	}
	/**
	 * Gets or sets a value indicating whether to disable mask.
	 */
	@Override
	public void setDisabled(boolean value)
	{
		this.disabled = value;
	}

	/**
	 * Gets or sets a value indicating whether the vector mask is not linked to the layer.
	 */
	@Override
	public boolean isNotLinked()
	{
		return this.notLinked;
	}
	/**
	 * Gets or sets a value indicating whether the vector mask is not linked to the layer.
	 */
	@Override
	public void setNotLinked(boolean value)
	{
		this.notLinked = value;
	}

	/**
	 * Gets or sets a value indicating whether to invert the vector mask.
	 */
	@Override
	public boolean isInverted()
	{
		return this.inverted;
	}
	/**
	 * Gets or sets a value indicating whether to invert the vector mask.
	 */
	@Override
	public void setInverted(boolean value)
	{
		this.inverted = value;
	}

	/**
	 * Size of the data header.
	 */
	public static final int HEADER_SIZE = 8;

	// Size of one path record.
	private static final int RECORD_SIZE = 26;

	private int version;
	private boolean inverted;
	private boolean notLinked;
	private boolean disabled;
	private List<VectorPathRecord> records;
	private byte trailerByte;


	public int getDataSize()
	{
		// An odd record count adds 2 padding bytes, so the size is always a multiple of 4. 1
		// record gives 8 + 26 + 2 = 36, and 2 records give 60.
		return HEADER_SIZE + this.records.size() * RECORD_SIZE + (this.records.size() % 2 == 0 ? 0 : 2);
	}

	public byte[] toBytes()
	{
		// The padding bytes stay zero because the array is new.
		byte[] result = new byte[this.getDataSize()];
		BitConverter2.writeInt32(this.version, result, 0);
		result[4] = HexParser.toByte(Boolean.valueOf(inverted));
		result[5] = HexParser.toByte(Boolean.valueOf(notLinked));
		result[6] = HexParser.toByte(Boolean.valueOf(disabled));
		result[7] = trailerByte;
		// Only the first 26 bytes of each record's toBytes are copied, and a shorter result
		// throws.
		for (int i = 0; i < this.records.size(); i++)
			System.arraycopy(this.records.get_Item(i).toBytes(), 0, result, HEADER_SIZE + i * RECORD_SIZE, RECORD_SIZE);

		return result;
	}
}
