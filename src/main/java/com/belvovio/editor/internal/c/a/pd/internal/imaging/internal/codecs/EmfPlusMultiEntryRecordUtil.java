package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.QuadRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.RectangleCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.ArrayList;
import java.util.List;

public final class EmfPlusMultiEntryRecordUtil {
    public static EmfPolygonRecord readMultiEntryRecord(ObjectBase source, BinaryReader2 reader, int flags, long start) {
        // start of the record, before its 8-byte type and size header
        long loc1 = reader.getStream().getPosition() - 8L;
        EmfPolygonRecord dst = new EmfPolygonRecord(source);
        dst.setIdentifier(flags);
        dst.setPublicCommentIdentifier(start);
        dst.setBounds(RectangleSerializer.readRectangle(reader));
        int num = reader.readInt32();
        // entries are collected as they are read, so the declared count cannot
        // reserve more memory than the stream actually holds
        List<QuadRecord> entryList = new ArrayList<QuadRecord>();
        for (int i = 0; i < num; i++) {
            entryList.add(RectangleCodec2.read(reader));
        }
        QuadRecord[] entries = entryList.toArray(new QuadRecord[0]);
        Stream2 s1 = reader.getStream();
        byte[][] pls = new byte[entries.length][];
        for (int j = 0; j < entries.length; j++) {
            // seek origin 0: from the beginning of the stream
            s1.seek(loc1 + entries[j].getBottom(), 0);
            pls[j] = reader.readByteArray(entries[j].getRight());
        }
        dst.setQuads(entries);
        dst.setPointData(pls);
        return dst;
    }

    private EmfPlusMultiEntryRecordUtil() {
    }
}
