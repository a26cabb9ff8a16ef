/*
 * Reads a pattern's id, pixel size and image bytes, and registers the CdrPattern in the document's
 * pattern table under its id. Any failed check returns early, leaving the id set but the pattern
 * unregistered and without a size or stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPattern;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.StreamHolder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PatternRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrPattern pattern = TypeHelper.<CdrPattern>as(result, CdrPattern.class);
        if (pattern == null) {
            return;
        }

        pattern.setId(cdrReader.readInt32());
        int headerSize = cdrReader.readInt32();

        if (headerSize != 40) {
            return;
        }

        int width = cdrReader.readInt32();
        int height = cdrReader.readInt32();

        cdrReader.getStream().seek(2, 1);

        if (cdrReader.readInt16() != 1) {
            return;
        }

        cdrReader.getStream().seek(4, 1);

        int imageSize = cdrReader.readInt32();
        // The data read is 23 bytes longer than the image size and must fit in the record; a sum
        // that is not positive is rejected as well.
        int fileSize = imageSize + 23;

        if (imageSize < 0 || fileSize <= 0 || fileSize > recordSize) {
            return;
        }

        // The data is taken after this skip: with recordSize 1000 and imageSize 500, fileSize is
        // 523 and 477 bytes are skipped from the current position.
        long skipBytes = (long) recordSize - fileSize;

        cdrReader.getStream().seek(skipBytes, 1);
        StreamHolder streamStore = cdrReader.readPooledBuffer(fileSize);

        // A buffer shorter than requested leaves the pattern unregistered.
        if ((fileSize != streamStore.getStream().getLength())) {
            return;
        }

        pattern.setWidth(width);
        pattern.setHeight(height);
        pattern.setStream(streamStore);

        cdrDocumentReader.getDocument().getPatterns().put(pattern.getId(), pattern);

    }
}
