package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/** 
 List of DirectoryEntry objects
 
*/
class DirectoryEntryList extends List<DirectoryEntry>
{
	/** 
	 Gets the entry at a specified index.
	 
	 @param index The index of the DE.
	 @return The entry at that index.
	*/
	final DirectoryEntry entryAt(long index)
	{
		return super.get_Item((int)(index & 0xffffffffL));
	}

	/** 
	 Optionally gets the DirectoryEntry at the index provided or null.
	 
	 @param index The index of of the DE.
	 @return Returns the DE if it exists.
	*/
	final DirectoryEntry findEntry(long index)
	{
		if (index != 4294967295L && (index & 0xffffffffL) < size())
		{
			return entryAt(index);
		}
		return null;
	}

	/** 
	 Writes out the raw bytes of the Directory into a Stream.
	 
	 @param layout Supplies the sector size the output is padded to.
	 @return The stream holding the directory.
	*/
	final Stream serialize(SectorLayout layout)
	{
		MemoryStream directoryStream = new MemoryStream();
		BinaryWriter writer = new BinaryWriter(directoryStream, TextEncoding.getUnicode());
		for (long index = 0; (index & 0xffffffffL) < this.size(); index++)
		{
			this.entryAt(index).writeTo(writer);
		}

		// Write padding
		DirectoryEntry dummyDentry = new DirectoryEntry();
		while (!(directoryStream.getLength() % layout.getSectorSize() == 0))
		{
			dummyDentry.writeTo(writer);
		}

		return directoryStream;
	}
}
