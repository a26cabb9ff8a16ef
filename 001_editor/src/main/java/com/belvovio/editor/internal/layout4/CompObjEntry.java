package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class CompObjEntry extends RecordBase2
{
	private Guid2 clsid = Guid2.empty;

	private String userType;

	private ListNumbering2 moniker;

	private String progId;

	private String fallbackProgId;

	static CompObjEntry tryRead(OleStorage storage) throws Exception {
		try 
		{
			if (storage.exists("\u0001CompObj")) 
			{
				return new CompObjEntry(new BinaryReader2(storage.openStream("\u0001CompObj")));
			}
			return null;
		}
		catch (Exception ex) 
		{
			return null;
		}
	}

	CompObjEntry() {}

	private CompObjEntry(BinaryReader2 reader) throws Exception
	{
		// Leading header fields are read and skipped.
		reader.readInt();
		reader.readInt();
		reader.readBytes(4);
		clsid = new Guid2(reader.readBytes(16));
		userType = ExtensionRegistry.readString(reader);
		moniker = ListNumbering2.create(reader, false);
		progId = ExtensionRegistry.readString(reader);
		if (MapUtil.canRead(reader, 4)) 
		{
			int num = reader.readInt();
			if (num == 1907505652)
			{
				ExtensionRegistry.readUnicodeString(reader);
				ListNumbering2.create(reader, true);
				fallbackProgId = ExtensionRegistry.readUnicodeString(reader);
			}
		}
	}

	@Override
	protected final void writeData(BinaryWriter writer) throws Exception 
	{
		writer.writeInt(-131071);
		writer.writeUInt(2563);
		writer.writeInt(-1);
		writer.writeBytes(clsid.toByteArray());
		ExtensionRegistry.writeString(writer, userType);
		(moniker == null ? new ListNumbering2("") : moniker).write(writer, false);
		ExtensionRegistry.writeString(writer, progId);
		writer.writeUInt(1907505652);
		writer.writeUInt(0);
		writer.writeUInt(0);
		writer.writeUInt(0);
	}

	@Override
	protected final String getName() 
	{
		return "\u0001CompObj";
	}

	final void setUserType(String userType) 
	{
		this.userType = userType;
	}

	final Guid2 getClsid() 
	{
		return clsid;
	}

	final void setClsid(Guid2 clsid) 
	{
		this.clsid = clsid;
	}

	final String getProgId()
	{
		if (StringUtils.hasText(progId)) 
		{
			return progId;
		}
		return fallbackProgId;
	}

	final void setProgId(String progId) 
	{
		this.progId = progId;
	}

	final void setMoniker(ListNumbering2 moniker) 
	{
		this.moniker = moniker;
	}
}
