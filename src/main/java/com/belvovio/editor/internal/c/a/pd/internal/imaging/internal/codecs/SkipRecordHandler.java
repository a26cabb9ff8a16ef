/*
 * Steps past a record's body without decoding it and, when asked to write one, writes nothing and
 * only sets a status on the context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class SkipRecordHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
        boolean result = true;
        // skip the record body; the 8-byte header has already been read
        int bodySize = records[0].getSize() - 8;
        if (bodySize < 0) {
            result = false;
        } else {
            reader.getStream().setPosition(reader.getStream().getPosition() + bodySize);
        }
        return result;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        context.status = 2;
    }
}
