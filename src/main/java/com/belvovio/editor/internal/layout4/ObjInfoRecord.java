package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;

final class ObjInfoRecord extends RecordBase2
{
	static ObjInfoRecord readFrom(OleStorage storage) throws Exception
	{
		if (!storage.exists("\u0003ObjInfo"))
		{
			return null;
		}
		ByteStream2 stream;
		if ((stream = storage.openStream("\u0003ObjInfo")).length() == 0)
		{
			return null;
		}
		return new ObjInfoRecord(new BinaryReader2(stream));
	}

	private ObjInfoRecord()
	{
	}

	static ObjInfoRecord createDefault()
	{
		ObjInfoRecord record;
		(record = new ObjInfoRecord()).flags = 4608;
		record.format = 4;
		record.style = 3;
		return record;
	}

	static ObjInfoRecord create(boolean locked, boolean hidden)
	{
		ObjInfoRecord record;
		(record = new ObjInfoRecord()).flags = (locked ? 64 : 0) | (hidden ? 16 : 0);
		record.format = 1;
		record.style = 3;
		return record;
	}

	private ObjInfoRecord(BinaryReader2 reader) throws Exception
	{
		this.style = 0;
		this.flags = reader.readUnsignedShort() & 65535;
		this.style = reader.readUnsignedShort() & 65535;
		if (MapUtil.hasFlag(this.flags, 2))
		{
			this.format = reader.readUnsignedShort() & 65535 & 15;
		}
	}

	@Override
	protected final void writeData(BinaryWriter writer) throws Exception
	{
		writer.writeShort((short)this.flags);
		writer.writeShort((short)this.style);
		writer.writeShort((short)this.format);
	}

	@Override
	protected final String getName()
	{
		return "\u0003ObjInfo";
	}

	final int getFlags()
	{
		return this.flags;
	}

	final void setFlags(int value)
	{
		this.flags = value;
	}

	final boolean isLocked()
	{
		if ((this.flags & 64) != 0)
		{
			return true;
		}
		return false;
	}

    private int flags;
    private int format;
    private int style;
}
