package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;

/// <summary>
/// Read gateway to the record table of a binary data blob.
/// </summary>
final class RecordTable
{
	private boolean headerFlag;
	private int[] offsets;

	/// <summary>
	/// Initializes a new instance of the <see cref="RecordTable" /> class.
	/// </summary>
	/// <param name="reader">The reader.</param>
	RecordTable(BinaryRecordReader reader) throws Exception
	{
		int count;

		reader.skip(60);
		headerFlag = reader.readInt64() == 4778124914501567049L;
		reader.skip(8);
		count = reader.readInt16();
		
		offsets = new int[count & 0xffff];

		for (int i = 0; i < (count & 0xffff); i++)
		{
			int pos = reader.readInt32();
			reader.skip(4);
			offsets[i] = pos;
		}
	}

	/// <summary>
	/// Loads record data as a byte array.
	/// </summary>
	/// <param name="reader">The binary reader.</param>
	/// <param name="index">Index of the record in the table.</param>
	/// <returns>Contents of the record as bytes.</returns>
	final byte[] readRecord(BinaryRecordReader reader, int index) throws Exception
	{
		isValidIndex(index);

		byte[] buffer = new byte[recordLength(reader, index)];
		reader.getBaseStream().setPosition(offsets[index]);
		reader.read(buffer, 0, buffer.length);
		return buffer;
	}

	/// <summary>
	/// Returns a reader for an individual record in the table.
	/// </summary>
	/// <param name="reader">The binary reader.</param>
	/// <param name="index">Index of the record in the table.</param>
	/// <returns>A new instance of the <see cref="BinaryRecordReader" /> operating on the record with the specified index.</returns>
	final BinaryRecordReader openRecord(BinaryRecordReader reader, int index) throws Exception
	{
		isValidIndex(index);
		byte[] bytes = readRecord(reader, index);
		return new BinaryRecordReader(new ByteStream2(bytes));
	}

	/// <summary>
	/// Moves the reader to the start of the specified record.
	/// </summary>
	/// <param name="reader">The binary reader.</param>
	/// <param name="index">Index of the record in the table.</param>
	final void skipRecord(BinaryRecordReader reader, int index) throws Exception
	{
		isValidIndex(index);
		reader.getBaseStream().setPosition(offsets[index]);
	}

	/// <summary>
	/// Determines whether the specified index is a valid record index.
	/// </summary>
	/// <param name="index">Index of the record in the table.</param>
	/// <returns><c>true</c> if the record index is valid; otherwise, <c>false</c>.</returns>
	final boolean isValidIndex(int index)
	{
		if (index < 0 || index >= offsets.length)
			return false;
		return true;
	}

	/// <summary>
	/// Determines whether this is a signature record.
	/// </summary>
	/// <param name="reader">The binary reader.</param>
	/// <param name="index">Index of the record in the table.</param>
	/// <returns><c>true</c> if this is a signature record; otherwise, <c>false</c>.</returns>
	final boolean isSignatureRecord(BinaryRecordReader reader, int index) throws Exception
	{
		long signature;
		isValidIndex(index);
		if (recordLength(reader, index) < 8)
			return false;
		reader.getBaseStream().setPosition(offsets[index]);
		if ((signature = reader.readInt64()) == 4778131524304327257L)
			return true;

		return false;
	}

	/// <summary>
	/// Finds the signature record.
	/// </summary>
	/// <param name="reader">The binary reader.</param>
	/// <returns>Index of the signature record, or -1 if not found.</returns>
	final int findSignatureRecord(BinaryRecordReader reader) throws Exception
	{
		for (int i = 0; i < offsets.length; i++)
		{
			if (isSignatureRecord(reader, i))
				return i;
		}

		return -1;
	}

	/// <summary>
	/// Gets a value indicating whether the header flag is set.
	/// </summary>
	/// <value>
	///   <c>true</c> if the header flag is set; otherwise, <c>false</c>.
	/// </value>
	final boolean isHeaderFlagSet()
	{
		return headerFlag;
	}

	private int recordLength(BinaryRecordReader reader, int index) throws Exception
	{
		isValidIndex(index);
		int start = offsets[index], end;
		if (isValidIndex(index + 1))
			end = offsets[index + 1];
		else {
			
			if (reader.getBaseStream().getLength() > (long) java.lang.Integer.MAX_VALUE)
				throw new IllegalStateException("Invalid record index.");
			else
				end = (int) reader.getBaseStream().getLength();
		}
		return end - start;
	}
}
