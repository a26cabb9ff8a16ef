/*
 * Writes a SetClipRegionRecord's body by passing its clip rectangle to a new ArcWriter over a
 * BinaryWriter on the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SetClipRegionRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

public class SetClipRegionRecordWriter extends RecordSerializer {

    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream stream) {
        SetClipRegionRecord r = (SetClipRegionRecord)record;
        BinaryWriter w = new BinaryWriter(stream);
        // The body is only what ArcWriter emits for the rectangle; no count or header is added
        // here.
        new ArcWriter().write(r.getClipRect(), w);
    }
}
