/*
 * Turns the generic record in r[0] into a SlotArrayRecord holding rectangles read from the stream.
 * Both the number of rectangles and the width of each coordinate come from the record itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.SlotArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetTSClip: the rectangle count is in flag bits 0-14; each rectangle is left, top, right, bottom,
 * as unsigned bytes when flag bit 7 is set, else as 16-bit integers.
 */
public class ChannelArrayFilter extends EmfPlusRecordHandler {

    public ChannelArrayFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        SlotArrayRecord target = new SlotArrayRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The count comes from getValueBits(); a count of zero gives an empty array and reads
        // nothing.
        Rectangle2[] rects = new Rectangle2[target.getValueBits()];
        for (int i = 0; i < rects.length; i++) {
            // The extended form takes 4 bytes per rectangle, masked with 0xFF to 0..255, and the
            // other form takes 8 bytes of signed 16-bit values. For 3 rectangles that is 12 bytes
            // against 24. Java evaluates arguments left to right, so the stream order is left,
            // top, right, bottom.
            if (target.isExtended())
                rects[i] = Rectangle2.fromLeftTopRightBottom(reader.readByte() & 0xFF, reader.readByte() & 0xFF,
                        reader.readByte() & 0xFF, reader.readByte() & 0xFF);
            else
                rects[i] = Rectangle2.fromLeftTopRightBottom(reader.readInt16(), reader.readInt16(),
                        reader.readInt16(), reader.readInt16());
        }
        target.setEntries(rects);
        r[0] = target;
        return true;
    }
}
