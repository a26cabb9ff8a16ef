/*
 * Rebuilds embedded EMF metafiles from runs of escape records in a list of playable records.
 * assembleSequences walks the records in order and parses a header from each tag-15 escape record
 * whose data carries the expected signature, collecting consecutive headers into one run. When a
 * non-matching record follows a run, assembleSequence checks the run's counts and sizes, joins the
 * payloads into a single byte array and wraps it as an EmfMetafile.
 */
package com.belvovio.editor.internal.metafile.escape;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.EmfMetafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.escape.EscapeDataRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.escape.MetaEscapeHeader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EscapeRecordAssembler {
    public static List<EmfMetafile> assembleSequences(Collection<PlayableRecord> records) {
        // True while headers are being collected; a run is closed by the first record that does
        // not match.
        boolean sequence = false;
        List<MetaEscapeHeader> parts = new ArrayList<>();
        List<EmfMetafile> result = new ArrayList<>();

        for (PlayableRecord record : records) {
            EscapeDataRecord escapeDataRecord = null;
            if (record instanceof EscapeDataRecord) {
                escapeDataRecord = (EscapeDataRecord)record;
            }

            // 15 is the META_ESCAPE_ENHANCED_METAFILE escape
            if (escapeDataRecord != null
                && escapeDataRecord.getTag() == 15
                && MetaEscapeHeader.hasSignature(escapeDataRecord.getData())) {
                MetaEscapeHeader header = new MetaEscapeHeader(escapeDataRecord.getData());
                if (header.isValid()) {
                    parts.add(header);
                    sequence = true;
                } else {
                    // A record with the signature but an invalid header stops the whole pass; it
                    // is not skipped.
                    throw new EmfException2("META_ESCAPE_ENHANCED_METAFILE record contains invalid data.");
                }
            } else if (sequence) {
                result.add(assembleSequence(parts));
                parts.clear();
                sequence = false;
            }
        }

        return result;
    }

    private static EmfMetafile assembleSequence(List<MetaEscapeHeader> headers) {
        MetaEscapeHeader first = headers.get(0);

        // The first header's width must equal the number of headers collected, so three headers
        // with width 4 fail here.
        if (headers.size() != first.width) {
            throw new EmfException2("Unexpected end of META_ESCAPE_ENHANCED_METAFILE records sequence.");
        }

        // Summed as a long so that several large sizes cannot overflow an int before the check
        // below.
        long total = 0;
        for (MetaEscapeHeader header : headers) {
            if (header.dataSize < 0 || header.payload == null || header.dataSize > header.payload.length) {
                throw new EmfException2("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
            }
            total += header.dataSize;
        }

        // The first header's yOffset sets the output length. It must be between 0 and the sum of
        // the dataSize values, and it must fit in an int.
        if (first.yOffset < 0 || first.yOffset > total || first.yOffset > Integer.MAX_VALUE) {
            throw new EmfException2("Invalid size of a META_ESCAPE_ENHANCED_METAFILE records sequence.");
        }

        byte[] emf = new byte[(int)first.yOffset];
        int offset = 0;
        for (MetaEscapeHeader header : headers) {
            // For example, dataSizes 100, 100 and 50 with yOffset 250 copy to offsets 0, 100 and
            // 200. With yOffset 200, the third copy would reach byte 250 and is rejected.
            if ((long)header.dataSize + offset > emf.length) {
                throw new EmfException2("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
            }
            // Copies only the first dataSize bytes of each payload, in header order.
            System.arraycopy(header.payload, 0, emf, offset, (int)header.dataSize);
            offset += header.dataSize;
        }

        return new EmfMetafile(new ByteArrayInputStream(emf));
    }
}
