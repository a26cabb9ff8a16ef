/*
 * Parses and writes the OLEStream header of an embedded object. readEntry checks a fixed version
 * and a zero reserved field, reads up to three optional moniker holders, each announced by a
 * nonzero 32-bit field, then the class id, an optional UTF-16-sized name, state bits and three
 * 64-bit values. A version of 0 ends the stream after the first holder. writeEntry follows the
 * same order, writing each holder's size as its announcing field. readEntry relies on
 * hasValidSuccessor to decide whether the third part is a moniker or raw embedded data.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Reads and writes the OLEStream structure of an embedded object.
 */
public final class OleDirectoryEntry
{
	// fields
	
	private int expectedVersion = 0x2000001;
	/**
	 * When this is 0, both readEntry and writeEntry stop right after the first holder, so later
	 * fields keep their defaults.
	 */
	private int version;
	
	private int reserved2;
	
	/**
	 * A null holder means its announcing field was 0; the start getters turn this into 0 on write.
	 */
	private MonikerHolder firstSector;
	private MonikerHolder secondSector;
	private MonikerHolder thirdSector;
	
	/**
	 * There is no setter, so this stays -1, the value readEntry requires in the class id indicator
	 * field.
	 */
	private int siblingId = -1;
	private Guid2 clsid = new Guid2();
	private String name; // Variable char[] Name
	private int stateBits;
	
	private long createTime;
	private long modifyTime;
	private long size;
	
	
	// properties
	
	public final int getExpectedVersion()
	{
		return this.expectedVersion;
	}
	
	public final int getVersion()
	{
		return this.version;
	}
	
	public final void setVersion(int value)
	{
		this.version = value;
	}
	
	public final int getReserved2()
	{
		return this.reserved2;
	}
	
	public final void setReserved2(int value)
	{
		this.reserved2 = value;
	}
	
	public final long getFirstSectorStart()
	{
		// The holder's size doubles as the announcing field; 0 tells readers that no holder
		// follows.
		return this.firstSector != null ? this.firstSector.getSize() : 0;
	}
	
	public final MonikerHolder getFirstSector()
	{
		return this.firstSector;
	}
	
	public final long getSecondSectorStart()
	{
		return this.secondSector != null ? this.secondSector.getSize() : 0;
	}
	
	public final MonikerHolder getSecondSector()
	{
		return this.secondSector;
	}
	
	public final void setSecondSector(MonikerHolder value)
	{
		this.secondSector = value;
	}
	
	public final long getThirdSectorStart()
	{
		return this.thirdSector != null ? this.thirdSector.getSize() : 0;
	}
	
	public final MonikerHolder getThirdSector()
	{
		return this.thirdSector;
	}
	
	public final void setThirdSector(MonikerHolder value)
	{
		this.thirdSector = value;
	}
	
	public final int getSiblingId()
	{
		return this.siblingId;
	}
	
	public final Guid2 getClsid()
	{
		return this.clsid;
	}
	
	public final void setClsid(Guid2 value)
	{
		value.copyFrom(this.clsid);
	}
	
	public final String getName()
	{
		return this.name;
	}
	public final void setName(String value)
	{
		this.name = value;
	}
	
	public final long getCreateTime()
	{
		return this.createTime;
	}
	
	public final void setCreateTime(long value)
	{
		this.createTime = value;
	}
	
	public final long getModifyTime()
	{
		return this.modifyTime;
	}
	
	public final void setModifyTime(long value)
	{
		this.modifyTime = value;
	}
	
	public final long getSize()
	{
		return this.size;
	}
	
	public final void setSize(long value)
	{
		this.size = value;
	}
	
	
	// constructors
	
	public OleDirectoryEntry()
	{
	}
	
	public OleDirectoryEntry(BinaryReader2 reader)
	{
		readEntry(reader);
	}
	
	// methods
	
	public final void readEntry(BinaryReader2 reader)
	{
		// Fields are checked in stream order, so a bad header fails before any holder is read.
		if (reader.readInt32() != 0x2000001) throw new EditorRecordException("Wrong Version field value in OLEStream.");
		setVersion(reader.readInt32());
		setReserved2(reader.readInt32());
		if (reader.readInt32() != 0) throw new EditorRecordException("Wrong Reserved1 field value in OLEStream.");

		// Only the nonzero test uses this field; the holder reads its own contents from the
		// stream.
		if ((reader.readUInt32() & 0xFFFFFFFFL) != 0)
		{
			this.firstSector = new MonikerHolder(reader);
		}

		// Version 0 streams end here, leaving the second and third holders null and the name
		// unset.
		if (getVersion() == 0) return;

		long nextField = reader.readUInt32();
		if ((nextField & 0xFFFFFFFFL) != 0)
		{
			this.secondSector = new MonikerHolder(reader);
		}

		long thirdField = reader.readUInt32();
		if ((thirdField & 0xFFFFFFFFL) != 0)
		{
			// The third part is read as raw bytes when hasValidSuccessor allows it, otherwise as a
			// moniker holder.
			if (hasValidSuccessor(reader, nextField, thirdField))
			{
				this.thirdSector = readEmbeddedSector(reader);
			}
			else
			{
				this.thirdSector = new MonikerHolder(reader);
			}
		}

		int dummy = reader.readInt32();
		if (dummy != -1) throw new EditorRecordException("Wrong ClsidIndicator field value in OLEStream.");
		setClsid(new Guid2(reader.readBytes(16)));

		int nameSize = reader.readInt32();
		// The byte count is computed as a long so a large nameSize cannot overflow; for example
		// nameSize 10 needs at least 20 bytes left.
		if (nameSize < 0 || 2L * nameSize > reader.getStream().getLength() - reader.getStream().getPosition())
			throw new EditorRecordException("Wrong NameSize field value in OLEStream.");
		if (nameSize != 0)
		{
			// A zero size leaves the name null, which writeEntry later writes back as 0.
			setName(TextEncodings.getDefault().decode(reader.readBytes(2 * nameSize)));
		}

		this.stateBits = reader.readInt32();
		setCreateTime(reader.readInt64());
		setModifyTime(reader.readInt64());
		setSize(reader.readInt64());
	}

	public final void writeEntry(BinaryWriter writer)
	{
		writer.writeInt(getExpectedVersion());
		writer.writeInt(getVersion());
		writer.writeInt(getReserved2());
		writer.writeInt(0);
		// The holder size is written as the announcing field, and the holder follows only when
		// that size is nonzero.
		writer.writeUInt32(this.getFirstSectorStart());

		if ((this.getFirstSectorStart() & 0xFFFFFFFFL) != 0)
		{
			getFirstSector().write(writer);
		}

		// Mirrors the early return in readEntry so version 0 output has the same shape.
		if (getVersion() == 0) return;

		writer.writeUInt32(this.getSecondSectorStart());

		if ((this.getSecondSectorStart() & 0xFFFFFFFFL) != 0)
		{
			getSecondSector().write(writer);
		}

		writer.writeUInt32(this.getThirdSectorStart());
		if (this.getThirdSector() != null)
		{
			this.getThirdSector().write(writer);
		}
		// Writes -1 here, which readEntry checks as the class id indicator.
		writer.writeInt(this.getSiblingId());
		writer.writeBytes(this.getClsid().toByteArray());

		if (this.getName() != null)
		{
			// The length written is the name's character count, followed by its encoded bytes.
			writer.writeInt(this.getName().length());
			writer.writeBytes(TextEncodings.getDefault().encode(this.getName()));
		}
		else
		{
			writer.writeInt(0);
		}

		writer.writeInt(this.stateBits);
		writer.writeUnsignedLong(this.getCreateTime());
        writer.writeUnsignedLong(this.getModifyTime());
        writer.writeUnsignedLong(this.getSize());
	}

	// additional methods
	
	private boolean hasValidSuccessor(BinaryReader2 reader, long secondField, long position)
	{
		// Looks at the next 16 bytes as a GUID and seeks back 16 so the stream position is
		// unchanged. An unknown GUID gives true, meaning raw data. A known moniker gives true only
		// when the third field's value is at least the stream length and the version is 9.
		if ((secondField & 0xFFFFFFFFL) == 0) return false;

		Guid2 guid = new Guid2(reader.readBytes(16));
		reader.getStream().seek(-16L, 1);

		if (!MonikerFactory.isKnownMoniker(guid.copy()))
		{
			// not moniker
			return true;
		}

		// The value passed as position is the third announcing field, compared with the total
		// stream length.
		if ((position & 0xFFFFFFFFL) < reader.getStream().getLength()) return false;

		if (getVersion() != 9) return false;

		return true;
	}

	private MonikerHolder readEmbeddedSector(BinaryReader2 reader)
	{
		Guid2 guid = new Guid2(reader.readBytes(16));
		// Leaves 52 bytes for the fields after it: 4 indicator + 16 class id + 4 name size + 4
		// state bits + 3 × 8 for the 64-bit values, assuming an empty name.
		byte[] data = reader.readBytes((int)(reader.getStream().getLength() - reader.getStream().getPosition() - 52L)); // available data size

		ByteStreamRecord byteStream = new ByteStreamRecord(guid.copy(), data);
		return new MonikerHolder(byteStream);
	}
}
