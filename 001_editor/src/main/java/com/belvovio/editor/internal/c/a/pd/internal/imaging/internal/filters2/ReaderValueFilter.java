/*
 * Reads a rectangle from the payload through RectangleReader and keeps it on a LinkRecord, which
 * replaces the generic record in r[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LinkRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetClipRect: the rectangle (floats); the combine mode is in flag bits 8-11.
 */
public class ReaderValueFilter extends EmfPlusRecordHandler {

    public ReaderValueFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        // The LinkRecord is made from r[0] before anything is read. It is filled next, and it goes
        // back into the slot last.
        LinkRecord target = new LinkRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // A read failure inside RectangleReader propagates out of parseRecord. Because the
        // assignment below comes after the read, r[0] then still holds the original record.
        target.setLink(RectangleReader.read(reader));
        r[0] = target;
        return true;
    }
}
