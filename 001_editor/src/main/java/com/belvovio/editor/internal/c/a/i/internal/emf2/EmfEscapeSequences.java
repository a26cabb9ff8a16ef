/*
 * Rebuilds embedded metafiles from a record stream. assembleEscapeSequences walks the records in
 * order, collects each run of consecutive extra-data records of kind 15 whose payload carries the
 * escape signature, and hands each finished run to assembleSequence. That helper checks the run's
 * declared record count and its per-record and total byte sizes. It then joins the payload bytes
 * into one buffer and parses that buffer as a new EmfMetafile. A failed check throws
 * MetafileException, so one malformed run aborts the whole call instead of being skipped.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf2;

import com.belvovio.editor.internal.emf.EmfMetafile;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.enhancedmetafile.EnhancedMetafileEscape;
import com.belvovio.editor.internal.c.a.i.internal.enhancedmetafile.ExtraDataRecord;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EmfEscapeSequences {

    /* Joins runs of consecutive META_ESCAPE_ENHANCED_METAFILE records into embedded metafiles. */
    public static List<EmfMetafile> assembleEscapeSequences(Collection<MetafileRecord> collection) {
        ExtraDataRecord extraDataRecord;
        boolean inSequence = false;
        ArrayList<EnhancedMetafileEscape> escapes = new ArrayList<>();
        ArrayList<EmfMetafile> metafiles = new ArrayList<>();
        Iterator<MetafileRecord> it = collection.iterator();
        while (it.hasNext()) {
            MetafileRecord next = it.next();
            if (next instanceof ExtraDataRecord) {
                extraDataRecord = (ExtraDataRecord) next;
            } else {
                extraDataRecord = null;
            }
            // A record joins the current run only when it is an ExtraDataRecord, its kind is 15
            // and its payload passes hasSignature; any other record ends the run. A run still open
            // when the iterator runs out is not assembled after the loop, so it yields no
            // metafile.
            if (extraDataRecord == null || extraDataRecord.getKind() != 15 || !EnhancedMetafileEscape.hasSignature(extraDataRecord.getPayload())) {
                if (inSequence) {
                    // assembleSequence copies every payload into its own buffer before returning,
                    // so clearing escapes afterwards loses nothing.
                    metafiles.add(assembleSequence(escapes));
                    escapes.clear();
                    inSequence = false;
                }
            } else {
                EnhancedMetafileEscape enhancedMetafileEscape = new EnhancedMetafileEscape(extraDataRecord.getPayload());
                if (enhancedMetafileEscape.isValid()) {
                    escapes.add(enhancedMetafileEscape);
                    inSequence = true;
                } else {
                    throw new MetafileException("META_ESCAPE_ENHANCED_METAFILE record contains invalid data.");
                }
            }
        }
        return metafiles;
    }

    private static EmfMetafile assembleSequence(List<EnhancedMetafileEscape> list) {
        EnhancedMetafileEscape first = list.get(0);
        // The first escape's frameLeft must equal the number of records in the run; for example, a
        // value of 3 needs exactly three consecutive escapes.
        if (list.size() != first.frameLeft) {
            throw new MetafileException("Unexpected end of META_ESCAPE_ENHANCED_METAFILE records sequence.");
        }
        long available = 0;
        for (EnhancedMetafileEscape escape : list) {
            if (escape.frameTop < 0 || escape.payload == null || escape.frameTop > escape.payload.length) {
                throw new MetafileException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
            }
            available += escape.frameTop;
        }
        // Together with the copy check below, frameBottom must equal the long sum of frameTop
        // values. With frameTop 100, 100 and 50, a frameBottom of 250 fills the buffer at offsets
        // 0, 100 and 200. A frameBottom of 260 fails here, and 240 fails on the third copy.
        if (first.frameBottom < 0 || first.frameBottom > available || first.frameBottom > Integer.MAX_VALUE) {
            throw new MetafileException("Invalid total size of a META_ESCAPE_ENHANCED_METAFILE records sequence.");
        }
        byte[] buffer = new byte[(int) first.frameBottom];
        Iterator<EnhancedMetafileEscape> it = list.iterator();
        int i = 0;
        while (it.hasNext()) {
            EnhancedMetafileEscape next = it.next();
            if (next.frameTop + i <= buffer.length) {
                System.arraycopy(next.payload, 0, buffer, i, (int) next.frameTop);
                i = (int) (i + next.frameTop);
            } else {
                throw new MetafileException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
            }
        }
        return new EmfMetafile(new ByteArrayInputStream(buffer));
    }

    private EmfEscapeSequences() {
    }
}
