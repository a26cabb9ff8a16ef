/*
 * Reads a paragraph frame's width and height after four skipped bytes and ties the paragraph to
 * the document's last text index, so the result depends on which text was read most recently when
 * this record is parsed.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ParagraphRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrParagraph paragraph = TypeHelper.<CdrParagraph>as(result, CdrParagraph.class);
        if (paragraph == null) {
            return;
        }

        cdrReader.getStream().seek(4, 1);
        paragraph.setWidth(cdrReader.readCoordinate(cdrDocumentReader.getRecordSize()));
        paragraph.setHeight(cdrReader.readCoordinate(cdrDocumentReader.getRecordSize()));
        // The index comes from shared document state at parse time, not from bytes in this record.
        paragraph.setTextIndex(cdrDocumentReader.getDocument().getLastTextIndex());
    }
}
