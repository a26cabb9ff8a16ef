/*
 * Collects SegmentRecord pieces in the order they are added and joins their payloads into one byte
 * array once the buffer counts as complete. addSegment recomputes the complete flag from the
 * segment just added, so toByteArray returns null until that flag holds.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ChunkBuffer extends RecordBase {

    private boolean complete;

    public final boolean isComplete() {
        return complete;
    }

    private void setComplete(boolean value) {
        complete = value;
    }

    /**
     * Insertion order here is the byte order of the joined result.
     */
    private List<SegmentRecord> segments;

    public ChunkBuffer() {
        setSize(0xFFFF);
        segments = new List<SegmentRecord>();
    }

    public final byte[] toByteArray() {
        if (isComplete()) {
            MemoryStream2 buffer = new MemoryStream2();
            try {
                Iterator iterator = segments.iterator();
                try {
                    while (iterator.hasNext()) {
                        SegmentRecord segment = (SegmentRecord) iterator.next();
                        // Each segment's payload must be set, since its length is read here.
                        buffer.write(segment.getPayload(), 0, segment.getPayload().length);
                    }
                } finally {
                    // The iterator is disposed only if it implements IDisposable, and the outer
                    // finally disposes the stream even when a write throws.
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                return buffer.toArray();
            } finally {
                if (buffer != null) buffer.dispose();
            }
        }

        return null;

    }

    public final void addSegment(SegmentRecord segment) {
        segments.addItem(segment);
        // Only the newest segment decides. The buffer is complete when the low 32 bits of its
        // checksum are zero and the list size equals the low 32 bits of its last value. For
        // example, with last 3, the third add gives true, and a fourth add with last 3 turns it
        // false again.
        setComplete((segment.getChecksum() & 0xFFFFFFFFL) == 0 && segments.size() == (segment.getLast() & 0xFFFFFFFFL));
    }
}
