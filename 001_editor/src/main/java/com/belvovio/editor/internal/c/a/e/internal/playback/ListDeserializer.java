/*
 * Turns the payload of a GDI comment record into its embedded records. The payload is wrapped in a
 * memory stream. When the leading int matches the signature, a RecordListReader fills a new
 * ResourceTable from that same stream and the table's records are returned. Any other value
 * returns null, which callers must handle.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.lib.imaging.internal.comment.GdiCommentRecord;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordListReader;
import com.belvovio.editor.internal.c.a.e.internal.state2.ResourceTable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.List;

public class ListDeserializer {
    public static List<BaseRecord> readNodes(GdiCommentRecord commentNode) {
        MemoryStream stream = new MemoryStream(commentNode.getData());
        BinaryReader2 reader = new BinaryReader2(stream);
        // The first int of the data is the signature of the embedded records.
        if (reader.readInt() == 726027589) {
            ResourceTable resourceTable = new ResourceTable();
            RecordListReader recordReader = new RecordListReader(resourceTable, stream);
            // Reading continues just after the signature int, because reader and recordReader
            // share one stream.
            recordReader.readRecords(commentNode.getDataSize());

            return resourceTable.getRecords();
        }

        return null;
    }
}
