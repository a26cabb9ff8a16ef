package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.emf.comment.GdiCommentRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.context2.ResourceContext;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.List;

public class EmfPlusReader {

    /**
     * Reads {@link PropertyRecord} instances from a {@code GdiCommentRecord} if possible.
     *
     * @param record The {@code GdiCommentRecord} to read records from.
     * @return A list of {@code PropertyRecord} instances if the provided
     * {@code GdiCommentRecord} contains EmfPlus data. {@code null} if it does not.
     */
    public static List<PropertyRecord> readRecords(GdiCommentRecord record) {
        final MemoryStream stream = new MemoryStream(record.getData());
        final BinaryReader2 reader = new BinaryReader2(stream);
        // Reading starts at the first byte of the comment data, and the first four bytes are taken
        // as a 32-bit signature.
        final int signature = reader.readInt32();
        if (signature == 726027589) {
            // It's a real EmfPlus comment
            final ResourceContext context = new ResourceContext();
            // Reading continues just past the signature, and the size passed is the whole
            // comment's data size.
            new RecordReader(context, stream).readRecords(record.getDataSize());
            return context.getEntries();
        }
        // Any other signature returns null rather than an empty list, so callers must check for
        // null.
        return null;
    }
}
