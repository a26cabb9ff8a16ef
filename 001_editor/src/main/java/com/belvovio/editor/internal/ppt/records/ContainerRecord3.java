package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/// Represents a record to contain other subrecords.
class ContainerRecord3
{
	
	/// Gets or sets the size of the container and payload.
	public long recordSize;
	
	/// Gets or sets the size of the payload encrypted data.
	public long dataLength;
	
	/// Gets or sets the payload.
	public byte[] payload;
	
	/// Gets or sets the number of entries.
	public long entryCount;
	
	/// Field entries.
	public FontEntry[] entries;
	
	/// Gets the size of the container serialized.
	/// <returns>Size in bytes.</returns>
	int getSize()
	{
		// 8 header bytes, then the payload, a 4-byte count and the entries. For example, a
		// 100-byte payload with two 12-byte entries gives 8 + 100 + 4 + 24 = 136.
		int size = 0;
		for (int i = 0; i < this.entries.length; i++)
		{
			
			size += this.entries[i].getSerializedSize();
		}
		return 8 + this.payload.length + 4 + size;
	}
	
	/// Serialize the container.
	///<param name="encryptionContext">The encryption context.</param>
	/// <returns>Byte array with this container data.</returns>
	byte[] serialize(EncryptionContext encryptionContext)
	{
		byte[] ret = new byte[this.getSize()];
		byte[] bufSodata = new byte[8];
		
		// The header holds recordSize then dataLength and is encrypted on its own with block 0.
		BinaryConverter.writeInt(bufSodata, 0, (int)(this.recordSize & 0xFFFFFFFFL));
		BinaryConverter.writeInt(bufSodata, 4, (int)(this.dataLength & 0xFFFFFFFFL));
		
		byte[] bufData = encryptionContext.createBlock(0).encrypt(bufSodata);
		
		System.arraycopy(bufData, 0, ret, 0, bufData.length);
		
		System.arraycopy(this.payload, 0, ret, 8, this.payload.length);
		
		// Sized by dataLength. The count plus all entries must fit, and dataLength must equal 4
		// plus the entry sizes for the final copy to land exactly at the end of ret.
		byte[] bufPayload = new byte[(int)(this.dataLength & 0xFFFFFFFFL)];
		
		BinaryConverter.writeInt(bufPayload, 0, (int)(this.entryCount & 0xFFFFFFFFL));
		
		int startOffset = 4;
		for (int i = 0; i < this.entries.length; i++)
		{
			
			this.entries[i].writeTo(startOffset, bufPayload);
			startOffset += this.entries[i].getSerializedSize();
		}
		
		byte[] bufTempLastData = encryptionContext.createBlock(0).encrypt(bufPayload);
		
		System.arraycopy(bufTempLastData, 0, ret, 8 + this.payload.length, bufTempLastData.length);
		
		return ret;
	}
	
	/// Read a entry from a stream.
	///<param name="stream">Stream to read from.</param>
	///<param name="encryptionContext">The encryption context.</param>
	/// <returns>Parsed entry.</returns>
	public static ContainerRecord3 readFrom(SeekableStream stream,
											EncryptionContext encryptionContext)
	{
		ContainerRecord3 ret = new ContainerRecord3();
		
		// Block 0 decrypts the 8-byte header, mirroring serialize.
		byte[] encSodata = BinaryConverter.readBytes(stream, 8);
		byte[] sodata = encryptionContext.createBlock(0).transform(encSodata);
		ret.recordSize = ByteConverter2.getUInt32(sodata, 0);
		ret.dataLength = ByteConverter2.getUInt32(sodata, 4);
		
		// recordSize counts the 8 header bytes. For example, 108 means a 100-byte payload; values
		// below 8 or with a payload over Integer.MAX_VALUE are rejected.
		long containerSize = ret.recordSize & 0xFFFFFFFFL;
		if (containerSize < 8 || containerSize - 8 > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("Invalid container record size.");
		}
		if ((ret.dataLength & 0xFFFFFFFFL) > Integer.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("Invalid container data length.");
		}
		
		ret.payload = BinaryConverter.readBytes(stream, (int)(containerSize - 8));
		
		byte[] encTempLastData = BinaryConverter.readBytes(stream, (int)(ret.dataLength & 0xFFFFFFFFL));
		
		byte[] lastData = encryptionContext.createBlock(0).transform(encTempLastData);
		
		MemoryStream2 lastStream = new MemoryStream2(lastData);
		try
		{
			ret.entryCount = BinaryConverter.readUnsignedInt(BinaryConverter.readBytes(lastStream, 4));
			// The decrypted length caps the count before it is used to size the array.
			if ((ret.entryCount & 0xFFFFFFFFL) > lastData.length)
			{
				throw new ArgumentOutOfRangeException("Invalid container entry count.");
			}
			ret.entries = new FontEntry[(int)(ret.entryCount & 0xFFFFFFFFL)];
			long fileOffset = 8;
			
			for (int i = 0; i != (ret.entryCount & 0xFFFFFFFFL); i++)
			{
				FontEntry entry = FontEntry.readFrom(lastStream);
				
				fileOffset = (fileOffset & 0xFFFFFFFFL) + (entry.sequence & 0xFFFFFFFFL);
				ret.entries[i] = entry;
			}
		}
		finally
		{
			// The temporary stream is released even when an entry fails to parse.
			if (lastStream != null)
			{
				lastStream.dispose();
			}
		}
		
		return ret;
	}
	
	/// Gets the object bytes data.
	///<param name="encryptionContext">The encryption context.</param>
	///<param name="index">The object index.</param>
	/// <returns>Object data byte array.</returns>
	public byte[] getEntryBytes(EncryptionContext encryptionContext, long index)
	{
		if (index < 0 || index >= this.entries.length)
		{
			throw new ArgumentOutOfRangeException("Invalid container entry index.");
		}
		FontEntry entry = this.entries[(int)index];
		
		// timestamp is an offset that includes the 8-byte header, so 8 is subtracted to index
		// payload. For example, timestamp 8 with sequence 16 copies payload[0..16).
		long entryOffset = (entry.timestamp & 0xFFFFFFFFL) - 8;
		long entryLength = entry.sequence & 0xFFFFFFFFL;
		if (entryOffset < 0 || entryLength > this.payload.length - entryOffset)
		{
			throw new ArgumentOutOfRangeException("Invalid container entry bounds.");
		}
		
		byte[] bufEmbFont = new byte[(int)(entry.sequence & 0xFFFFFFFFL)];
		
		System.arraycopy(this.payload, (int)(entry.timestamp & 0xFFFFFFFFL) - 8, bufEmbFont,
			0, (int)(entry.sequence & 0xFFFFFFFFL));
		
		// Each entry is decrypted with the block numbered by its own index, while the header and
		// entry table use block 0.
		return encryptionContext.createBlock(index).transform(bufEmbFont);
	}
}
