package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 Represents a directory entry in the MS-CFB header
 
*/
class DirectoryEntry
{
	/** 
	 The name of the entry.
	*/
	String name;
	/** 
	 The type of object.
	*/
	int objectType;
	/** 
	 The color of the node in the red-black tree.
	*/
	int colorFlag;
	/** 
	 The left sibling ID.
	*/
	long leftSiblingId;
	/** 
	 The right sibling ID.
	*/
	long rightSiblingId;
	/** 
	 The child ID.
	*/
	long childId;
	/** 
	 The class ID.
	*/
	Guid2 clsid = new Guid2();
	/** 
	 The state bits.
	*/
	long stateBits;
	/** 
	 The creation time.
	*/
	long creationTime;
	/** 
	 The modified time.
	*/
	long modifiedTime;
	/** 
	 The start sector of the stream.
	*/
	long startSector;
	/** 
	 The size of the stream.
	*/
	long streamSize;
	/** 
	 Has this directory changed?
	*/
	boolean dirty;

	DirectoryEntry()
	{
		this.objectType = 0;
		this.colorFlag = 1;
		this.leftSiblingId = 4294967295L;
		this.rightSiblingId = 4294967295L;
		this.childId = 4294967295L;
		Guid2.Empty.copyTo(clsid);
	}

	/** 
	 Creates a Directory Entry of the requested type.
	 
	 @param storageName Name of the storage.
	 @param isRoot Is it the root?
	 @param id The ClassID.
	*/
	DirectoryEntry(String storageName, boolean isRoot, Guid2 id)
	{
	this()
		;
this.name = storageName;
		this.objectType = isRoot ? 5 : 1;
		id.copyTo(this.clsid);

		startSector = (isRoot) ? 4294967295L : 0L;
	}

	/** 
	 Creates a Directory Entry of the requested type.
	 
	 @param streamName Name of the stream.
	 @param type The type of the entry.
	 @param size The size of the stream in the DE.
	*/
	DirectoryEntry(String streamName, int type, long size)
	{
	this()
		;

		this.name = streamName;
		this.objectType = type;
		this.streamSize = size;

		startSector = 4294967295L;
	}

	/** 
	 Constructor.
	 
	 @param reader The binary reader pointing to a valid directory entry.
	*/
	DirectoryEntry(BinaryReader2 reader)
	{

		long entryStart = reader.getBaseStream().getPosition();
		byte[] nameBytes = reader.readBytes(64);
		int nameLength = (reader.readUInt16() & 0xFFFF);
		if (nameLength > 0)
		{
			this.name = nameLength > nameBytes.length ? null : TextEncoding.getUnicode().getString(nameBytes, 0, nameLength - 2);
		}
		else
		{
			this.name = null;
		}

		this.objectType = (reader.readByte() & 0xFF);
		if (this.objectType == 0)
		{
			reader.getBaseStream().setPosition(entryStart + 128L);
			return;
		}

		this.colorFlag = (reader.readByte() & 0xFF);
		this.leftSiblingId = reader.readUInt32();
		this.rightSiblingId = reader.readUInt32();
		this.childId = reader.readUInt32();

		this.clsid = new Guid2(reader.readBytes(16));

		this.stateBits = reader.readUInt32();

		this.creationTime = reader.readInt64();
		this.modifiedTime = reader.readInt64();

		this.startSector = reader.readUInt32();
		this.streamSize = (reader.readUInt32() & 0xFFFFFFFFL);

		reader.readInt32(); // the last four bytes of the entry are skipped
	}

	/** 
	 Writes the binary representation of the DE.
	 
	 @param writer The binary writer to use.
	*/
	final void writeTo(BinaryWriter writer)
	{
		// Write the name
		byte[] nameBuffer = new byte[64];
		int nameLength = 0;
		if (StringChecks.hasText(this.name))
		{
			byte[] nameBytes = TextEncoding.getUnicode().getBytes(name);
			if (nameBytes.length > 62)
			{
				throw new InvalidOperationException(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { this.name }));
			}
			Array.copy(Array.wrap(nameBytes), 0, Array.wrap(nameBuffer), 0, nameBytes.length);
			nameLength = nameBytes.length + 2;
		}

		writer.write(nameBuffer);
		writer.writeUInt16(nameLength);
		writer.write((byte) this.objectType);
		writer.write((byte) this.colorFlag);
		writer.writeUInt32(this.leftSiblingId & 0xFFFFFFFFL);
		writer.writeUInt32(this.rightSiblingId & 0xFFFFFFFFL);
		writer.writeUInt32(this.childId & 0xFFFFFFFFL);
		writer.write(this.clsid.toByteArray());
		writer.writeUInt32(this.stateBits & 0xFFFFFFFFL);
		writer.writeInt64(this.creationTime);
		writer.writeInt64(this.modifiedTime);
		writer.writeUInt32(this.startSector & 0xFFFFFFFFL);
		writer.writeUInt32(this.streamSize);
		writer.writeInt32(0); // four zero bytes
	}
}
