/*
 * Returns a child stream's payload after stepping past its header. When no child matches, it falls
 * back to ContentExporter's export, and it always reports the default format.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class NativeContentExporter extends ContentExporter
{
	@Override
	public byte[] export(StorageEntry entry, StorageEntryList children,
			PropertyStorage storageT)
	{
		byte[] content = null;

		for(StorageEntry e : children)
		{
			// Only the first matching child is read, because the method returns from inside the
			// loop.
			if (StringHelper.compare(e.getName(), "", (short)5) == 0)
			{
				byte[] buffer = new byte[8];

				Stream stm = storageT.getStream(e.getName());
				stm.seek(0L, 0);
				// skip the header: fixed fields and null-terminated strings
				stm.read(buffer, 0, 6);
				while (stm.readByte() != 0);
				while (stm.readByte() != 0);
				// Layout as read: 6 bytes, two zero-terminated strings, 8 bytes, a third
				// zero-terminated string, then 4 bytes. The buffer just discards these bytes.
				stm.read(buffer, 0, 8);
				while (stm.readByte() != 0);

				stm.read(buffer, 0, 4);
				// The payload runs from the position after the header to the end of the stream.
				content = new byte[(int) (stm.getLength() - stm.getPosition())];
				stm.read(content, 0, content.length);
				return content;
			}
		}
		return super.export(entry, children, storageT);
	}

	 @Override
	 public OleDocumentFormat getFormat()
	 {
		 return OleDocumentFormat.getDefault();
	 }
}
