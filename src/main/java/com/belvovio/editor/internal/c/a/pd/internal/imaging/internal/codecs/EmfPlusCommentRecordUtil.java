/*
 * Converts between a comment record and an EmfCommentEntriesRecord that holds a list of PdfObject
 * entries. Reading stores the caller's flags and format as identifier and size, then lets a
 * RecordReader consume entries for that size. Writing hands the stored entries to an EntryLayout
 * bound to the writer and context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.EntryLayout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public final class EmfPlusCommentRecordUtil {

    /**
     * Returns false when no entry was read, but still places the record, holding an empty array,
     * into arr[0].
     */
    public static boolean readCommentRecord(ObjectBase[] arr, BinaryReader2 reader, int flags, int format, MetadataHolder metadata) {
        EmfCommentEntriesRecord dst = new EmfCommentEntriesRecord(arr[0]);
        dst.setIdentifier(flags);
        dst.setSize(format);
        // The record built from arr[0] must start with no objects before entries are read into it.
        Diagnostics.check(dst.getObjects() == null, "Emf+ comment record is not empty.");

        RecordReader entryReader = new RecordReader(metadata, reader);
        // The amount given to readRecords is the format argument stored as the size just above.
        PdfObject[] res = entryReader.readRecords(dst.getSize());
        // A null result becomes an empty array, so the length test in the return cannot throw.
        res = res != null ? res : new PdfObject[0];
        dst.setObjects(res);
        arr[0] = dst;
        return dst.getObjects().length > 0;
    }

    public static void writeCommentRecord(ObjectBase source, BinaryWriter writer, WriteContext ctx) {
        EmfCommentEntriesRecord src = TypeHelper.cast(source, EmfCommentEntriesRecord.class);
        EntryLayout layout = new EntryLayout(writer, ctx);
        layout.writeEntries(src.getObjects());
    }

    /**
     * Only static methods are offered, so no instance is created.
     */
    private EmfPlusCommentRecordUtil() {
    }
}
