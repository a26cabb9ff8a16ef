/*
 * Keeps the document's sub-document parts as two parallel lists: one of part headers and one of
 * file names at the same indexes. When a file is read, the headers are loaded from the part table
 * and appendPartNames then resolves each header's code to a name. Before writing, writeParts
 * stores each name in the string table and puts the returned code back into its header. Parts
 * added from sub-documents or other part lists get a new header and a name appended together,
 * which keeps the two lists aligned.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.UriHelper;

import java.util.ArrayList;

final class DocumentPartList
{
	private ArrayList<String> fileNames = new ArrayList<String>();
	private CellFactory parts = new CellFactory();
	
	DocumentPartList()
	{
	}
	
	/**
	 * Leaves the header list empty for old file versions or an empty part table, so later name and
	 * write steps have nothing to do.
	 */
	DocumentPartList(DocVersionUtils fibBase, BinaryReader2 stream) throws Exception
	{
		if (DocVersionUtils.isOldVersion(fibBase.version))
			return;
		
		if (fibBase.tables.partTable.length == 0)
			return;
		
		parts.read(stream, fibBase.tables.partTable);
	}
	
	final void appendPartNames(WordStringTable sttbs, String baseUri) throws Exception
	{
		// The header at index i gets its name at index i, so names must be appended in header
		// order.
		for (int i = 0; i < parts.getCount(); i++)
		{
			SignatureHeader item = parts.get(i);
			ListUtil.addItem(fileNames, UriHelper.combine(baseUri, sttbs.getStringByCode(item.getRevision())));
		}
	}
	
	final void writeParts(DocVersionUtils fibBase, WordStringTable sttbs, BinaryWriter stream) throws Exception
	{
		// With no names there is nothing to pair with headers, so the part table offset and length
		// are left as they were.
		if (fileNames.size() == 0)
			return;
		
		for (int i = 0; i < parts.getCount(); i++)
		{
			SignatureHeader item = parts.get(i);
			// The code returned by addEntry is what appendPartNames later looks up with
			// getStringByCode when the file is read back.
			item.setRevision(sttbs.addEntry(5, fileNames.get(i)));
		}
		
		fibBase.tables.partTable.offset = (int)stream.getBaseStream().getPosition();
		
		parts.write(stream);
		
		// The length is how far the stream moved during the write. For example, offset 1000 and
		// position 1048 afterwards give 48.
		fibBase.tables.partTable.length = (int)(stream.getBaseStream().getPosition() - fibBase.tables.partTable.offset);
	}
	
	final void addSubDocument(int cp, SubDocument subDoc)
	{
		parts.insert(cp, new SignatureHeader());
		ListUtil.addItem(fileNames, subDoc.getFileName());
	}
	
	final void copyPartsFrom(DocumentPartList partList, int offset)
	{
		if (partList.fileNames.size() == 0)
			return;
		
		// Each source position is shifted by offset. A part at 20 copied with offset 500 is
		// inserted at 520.
		for (int i = 0; i < partList.fileNames.size(); i++)
		{
			int cp = partList.parts.getPosition(i);
			parts.insert(offset + cp, new SignatureHeader());
			ListUtil.addItem(fileNames, partList.getFileName(i));
		}
	}
	
	final void addOffset(int offset)
	{
		if (fileNames.size() == 0)
			return;
		
		parts.add(offset);
	}
	
	final String getFileName(int i)
	{
		// An index past the end of the names returns null, with no exception.
		if (i >= fileNames.size())
			return null;
		
		return fileNames.get(i);
	}
	
	final CellFactory getParts()
	{
		return parts;
	}
}
