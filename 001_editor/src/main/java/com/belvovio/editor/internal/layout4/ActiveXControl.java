/*
 * Writes its name as a field and as a code-page string record, then its type code and a second
 * library id. On read, it takes that id first and passes the rest to the base reader only if a
 * 0x002F marker follows.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;

final class ActiveXControl extends ExternalVbaReference
{
	private String libId2;
	
	ActiveXControl(String name)	{ super(name); }
	
	@Override
	final void write(BinaryRecordWriter writer) throws Exception
	{
		writer.writeStringField((short)22, getName());
		writer.writeStringRecord((short)62, CodePage.getDefault(), getName());
		writer.writeShort((short)getType());
		writer.writeText(libId2);
	}
	
	@Override
	final void readBody(DataStreamReader reader) throws Exception
	{
		String value = reader.readString();
		libId2 = value;
		if (reader.peekUnsignedShort() == 0x002F)
		{
			reader.readWord();
			// The 0x002F marker word is consumed above, so the base reader starts just after it;
			// without the marker, no base fields are read.
			super.readBody(reader);
		}
	}
	
	@Override
	public final int getType() { return 0x00000033; }
	
	@Override
	public final String getLibId() { return libId2; }
}
