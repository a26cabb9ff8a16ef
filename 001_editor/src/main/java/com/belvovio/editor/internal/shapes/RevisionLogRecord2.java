/*
 * Writes a revision log collection to a record stream. It writes the name first, then a header
 * record for the whole collection, then one record for each log, and ends with record 403.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.stream.RecordOutputStream;

class RevisionLogRecord2 extends BaseRangeOperation
{
    private RevisionLogCollection logs;

    RevisionLogRecord2(RevisionLogCollection Rs)
    {
        logs = Rs;
    }

    @Override
    int getOrder()
    {
        // 91 sorts this record after any record that keeps the default order of 50.
        return 91;
    }

    @Override
    void write(RecordOutputStream z) throws Exception
    {
        XmlReaderFactory.write(name, z);
        new RevisionLogRecord(logs).write(z);
        for (RevisionLog s : (Iterable<RevisionLog>)logs)
        {
            new RevisionLogWriter(s).write(z);
        }
        BaseRecord.writeRecord(403, z);
    }
}
