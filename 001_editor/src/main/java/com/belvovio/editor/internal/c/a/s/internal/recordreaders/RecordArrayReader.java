/*
 * Reads a run of records from the shared stream until the byte budget given to readRecords is used
 * up. RecordReader.readRecord parses each header, and the reader that RecordTypeRegistry picks for
 * the type parses the body. Each record that reader accepts goes into both the page's object list
 * and the returned array.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordreaders;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordstore.PageResources;

public class RecordArrayReader {
	private final PageResources document;
	private final SeekableStream stream;
	
	public RecordArrayReader(PageResources document, SeekableStream stream)
	{
		this.document = document;
		this.stream = stream;
	}
	
	public final EmfPlusRecord2[] readRecords(long dataSize)
	{
		//dataSize is 4 bytes
		if ((dataSize & 0xFFFFFFFFL) < 12)
			return new EmfPlusRecord2[] {};
		
		List<EmfPlusRecord2> records = new List<EmfPlusRecord2>();
		EmfPlusRecord2 record;
		long recordSize = dataSize;
		int count = 0;
		while (true)
		{
			record = new EmfPlusRecord2(document);
	        long position = stream.getPosition();
	        record.setOffset(stream.getPosition());
	        RecordReader.readRecord(record, stream);

	        RecordReader reader = RecordTypeRegistry.forType(record.getType());
	        // The one-element array lets the type reader return a different record object, which
	        // is read back from ref[0].
	        EmfPlusRecord2[] ref = new EmfPlusRecord2[] {record};
	        boolean success = reader.read(ref, stream);
	        record = ref[0];
	        
	        if (success)
	        {
	          document.getObjects().addItem(record);
	          records.addItem(record);
	        }
	        
	        // Bytes the reader left unread are skipped, so the next record starts at this record's
	        // offset plus its declared size.
	        int recordOffset = (int)(stream.getPosition() - position);
	        int remain = record.getSize() - recordOffset ;
	        if (remain > 0)
	        {
	        	// origin 1: relative to the current position
	        	stream.seek(remain, 1);
	        }
	        else if (remain < 0)
	        {
	        	throw new WmfStructureException("Readed more bytes than the record size.");
	        }

	        count += 1;
	        // The budget shrinks by each declared size modulo 2^32; with dataSize 40 and records
	        // of 16 and 20 bytes it goes 40, 24, 4, and the loop stops after two records.
	        recordSize = ((recordSize & 0xFFFFFFFFL) - (record.getSize() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
	        if ((recordSize & 0xFFFFFFFFL) < 12)
	        	break;
		}

		return records.toArray(new EmfPlusRecord2[] {});
	}
}
