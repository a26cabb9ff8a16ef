package com.belvovio.editor.internal.c.a.e.internal.records3;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FillRecord;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.e.internal.state2.ResourceTable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RecordListReader {

    private final ResourceTable resourceTable;
    private final Stream stream;

    public RecordListReader(ResourceTable resourceTable, Stream stream) {
        this.resourceTable = resourceTable;
        this.stream = stream;
    }

    public final BaseRecord[] readRecords(int complexSize) {
        if (complexSize < 12) {
            return null;
        }

        List<BaseRecord> readed = new List<BaseRecord>();
        int bytesLeft = complexSize;

        int recordIndex = 0;
        BaseRecord previous = null;
        while (true) {
            BaseRecord record = new BaseRecord(this.resourceTable);
            long startPos = this.stream.getPosition();
            RecordParser.readRecord(record, stream);
            RecordParser parser = RecordParserRegistry.GetParser(record.getFlags());
            BaseRecord[] records = new BaseRecord[] {record};
            boolean status = parser.parseRecords(records, this.stream);
            record = records[0];

            if (status) {
                boolean skip = false;
                if ((previous instanceof FillRecord) && record instanceof FillRecord) {
                    FillRecord prevPathFill = (FillRecord)((previous instanceof FillRecord) ? previous : null);
                    FillRecord pathFill = (FillRecord)((record instanceof FillRecord) ? record : null);
                    skip = (prevPathFill.getFillPaint() == pathFill.getFillPaint());
                }

                if (!skip) {
                    this.resourceTable.getRecords().addItem(record);
                    readed.addItem(record);
                    previous = record;
                }
            }

            long endPos = this.stream.getPosition();
            int diff = (int) (endPos - startPos);
            diff = record.getLength() - diff;
            if (diff > 0) {
                // skip the unread rest of the record
                this.stream.seek(diff, 1);

                DebugLog.logIf(diff > 4, StringHelper.format(StringHelper.concat(new String[] {
                                ObjectExtensions.getTypeInfo(this).getName(),
                                " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}"}),
                        new Object[] {
                                diff,
                                record.getFlags(),
                                this.stream.getPosition(),
                                recordIndex}));
            } else if (diff < 0) {
                throw new EditorException("Readed more bytes than the record size.");
            }

            bytesLeft -= record.getLength();

            if (bytesLeft < 12) {
                break;
            }
            recordIndex++;
        }

        return (BaseRecord[]) readed.toArray(new BaseRecord[0]);
    }
}
