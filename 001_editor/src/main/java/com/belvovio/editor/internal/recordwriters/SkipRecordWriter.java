/*
 * Writes a fonts record: header, font count, then the font table through LogFontWriter, after
 * which the output is repositioned to a fixed distance derived from the record size.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.FontsRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.LogFontWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Skip type record writer class.
 * 
 * @see RecordVisitor
 */
public class SkipRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer) 
	{
		// write the record header
		writeHeader(record, writer);
		
		FontsRecord fontsRecord = (FontsRecord) record;
		
		writer.writeInt(fontsRecord.getFontCount() & 0xffffffffL);
		
		int fixedMinimumSize = 0x140;
		// For a size of 332, tableLength is 320, so the final seek lands 320 bytes after the font
		// count field no matter how many bytes LogFontWriter wrote.
		int tableLength = fontsRecord.getSize() - 12;
		long startPosition = writer.getOutput().getPosition();

        LogFontWriter logFontWriter = new LogFontWriter();
        logFontWriter.write(writer, fontsRecord.getFontTable());
        
        // skip to the end of the record data
        writer.getOutput().seek(startPosition + tableLength, 0);
        
		return true;
	}
}
