/*
 * Holds one hyperlink record (id, uri, tag and download uri) and reads or writes it in a
 * length-prefixed binary layout, with each string handled by SmartTagTable.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class HyperlinkInfo2
{
	int linkId;
	String uri;
	String tag;
	private String downloadUri;
	
	HyperlinkInfo2(int id, String uri, String tag)
	{
		this.downloadUri = "";
		this.linkId = id;
		this.uri = uri;
		this.tag = tag;
	}
	
	HyperlinkInfo2(BinaryReader2 buffer)
		throws Exception
	{
		this.downloadUri = "";
		// The leading length word is read and dropped, and only the low 16 bits of the id are
		// kept.
		buffer.readInt();
		this.linkId = (buffer.readInt() & 0xFFFF);
		this.uri = SmartTagTable.readString(buffer);
		this.tag = SmartTagTable.readString(buffer);
		this.downloadUri = SmartTagTable.readString(buffer);
	}
	
	final void write(BinaryWriter o)
		throws Exception
	{
		// The prefix counts the 4-byte id and the size of each string, but not the prefix itself.
		o.writeInt(4 + SmartTagTable.getStringSize(this.uri) + SmartTagTable.getStringSize(this.tag) + SmartTagTable.getStringSize(this.downloadUri));
		o.writeInt(this.linkId);
		SmartTagTable.writeString(o, this.uri);
		SmartTagTable.writeString(o, this.tag);
		SmartTagTable.writeString(o, this.downloadUri);
	}
	
	@Override
	public final String toString()
	{
		return StringFormatter.format("Id:{0}, Uri:{1}, Tag:{2}, DownloadUri:{3}", this.linkId, this.uri, this.tag, this.downloadUri);
	}
}
