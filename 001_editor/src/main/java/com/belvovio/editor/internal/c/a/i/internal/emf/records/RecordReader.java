/*
 * Reads a run of records from the stream, dispatching each by its header type to a handler from
 * RecordHandlerRegistry. It stops once fewer than 12 bytes of the given size remain. Each kept
 * result is added both to the context's entries and to the returned array.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf.records;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.context2.ResourceContext;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.CharacterProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RecordReader {
    private final ResourceContext context;
    private final Stream stream;

    public RecordReader(ResourceContext context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    /**
     * Returns null, not an empty array, when size is below 12, the header length.
     */
    public final PropertyRecord[] readRecords(int size) {
        PropertyRecord[] records;
        if (size >= 12) {
            List<PropertyRecord> temp = new List<>();
            PropertyRecord[] recordArr = new PropertyRecord[1];
            int recordsSize = size;
            int sequence = 0;
            PropertyRecord previous = null;
            do {
                PropertyRecord record = new PropertyRecord(this.context);
                long position = this.stream.getPosition();
                RecordHandler.readHeader(record, this.stream);
                RecordHandler handler = RecordHandlerRegistry.getHandler((short) record.getType());
                recordArr[0] = record;
                if (handler.parse(recordArr, this.stream)) {
                    int duplication = 0;
                    // A CharacterProperties record whose text is the same object reference as that
                    // of the last kept record is dropped from both lists; previous moves only when
                    // a record is kept.
                    if (previous instanceof CharacterProperties && (recordArr[0] instanceof CharacterProperties)) {
                        CharacterProperties prevChar = (CharacterProperties) previous;
                        CharacterProperties recordChar = (CharacterProperties) recordArr[0];
                        if (prevChar.getText() == recordChar.getText()) {
                            duplication = 1;
                        }
                    }
                    if (duplication == 0) {
                        this.context.getEntries().addItem(recordArr[0]);
                        temp.addItem(recordArr[0]);
                        previous = recordArr[0];
                    }
                }
                long total = this.stream.getPosition();
                int readed = (int) (total - position);
                // The header's size field decides where the next record starts: e.g. size 24 with
                // 16 read skips 8 bytes and traces, since 8 > 4; reading more than the size
                // throws.
                int unparsed = recordArr[0].getSize() - readed;
                if (unparsed > 0) {
                    this.stream.seek((long) unparsed, 1);
                    Trace.writeTraceLineIf(unparsed > 4, StringHelper.format(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}"}), new Object[]{Integer.valueOf(unparsed), Short.valueOf((short) recordArr[0].getType()), Long.valueOf(this.stream.getPosition()), Integer.valueOf(sequence)}));
                } else if (unparsed < 0) {
                    throw new ParseException2("Readed more bytes than the record size.");
                }
                sequence++;
                // recordsSize drops by each record's declared size; e.g. size 40 with records of
                // 12 and 28 ends after two. A declared size below 12 always hits the throw above,
                // since the header alone takes 12 bytes.
                recordsSize = recordsSize - recordArr[0].getSize();
            } while (recordsSize >= 12);
            records = (PropertyRecord[]) temp.toArray(new PropertyRecord[0]);
        } else {
            records = null;
        }
        return records;
    }
}
