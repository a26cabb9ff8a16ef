/*
 * Reads a bounds rectangle, two counts and a layout selector, then a variable part whose shape
 * depends on that selector, and collects the entries into a ResourceTable attached to a
 * TransformRecord. The first count sizes the list of transform entries read by TextMetricReader.
 * The second count sizes either pen entries plus raw data, or arc segment entries. The finished
 * record replaces the incoming one in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ArcReader;
import com.belvovio.editor.internal.emf.records3.PenReader;
import com.belvovio.editor.internal.emf.records3.TextMetricReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.AffineTransform2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontTimestamp;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ResourceTable;
import com.belvovio.editor.internal.metafile.records9.TransformRecord;

import java.util.ArrayList;
import java.util.List;

public class ComplexRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        TransformRecord fr = new TransformRecord(record[0]);

        fr.setBounds((Rectangle2) new RectangleRecordReader().read(br));
        fr.setXDest(br.readUInt32());
        fr.setYDest(br.readUInt32());
        fr.setExtentLength(br.readUInt32() & 0xFFFFFFFFL);
        ResourceTable transform = new ResourceTable();
        // XDest serves as the path count, read without sign so values above 0x7FFFFFFF stay
        // positive.
        long pathCount = fr.getXDest() & 0xFFFFFFFFL;
        List<AffineTransform2> paths = new ArrayList<AffineTransform2>();
        for (long i = 0; i < pathCount; i++) paths.add((AffineTransform2) new TextMetricReader().read(br));
        transform.setPaths(paths.toArray(new AffineTransform2[paths.size()]));
        long entryCount = fr.getYDest() & 0xFFFFFFFFL;
        // the layout of the remaining entries depends on the extent length value
        if (fr.getExtentLength() == 0 || fr.getExtentLength() == 1) {
            List<LongPoint2> pens = new ArrayList<LongPoint2>();
            for (long j = 0; j < entryCount; j++) pens.add((LongPoint2) new PenReader().read(br));
            transform.setFonts(pens.toArray(new LongPoint2[pens.size()]));
            // Reads four bytes per entry after the pens; for example, a YDest of 3 gives 12 bytes.
            transform.setData(br.readBytes((int) fr.getYDest() * 4));
        } else if (fr.getExtentLength() == 2) {
            List<FontTimestamp> segments = new ArrayList<FontTimestamp>();
            for (long k = 0; k < entryCount; k++) segments.add((FontTimestamp) new ArcReader().read(br));
            transform.setSegments(segments.toArray(new FontTimestamp[segments.size()]));
        }
        fr.setTransform(transform);

        record[0] = fr;
        return true;
    }

}
