/*
 * Reads the data that follows a string format record: first the tab stop floats, then the
 * character ranges. Both counts come from the header record passed to the constructor, so
 * StringFormatReader must set those counts before it calls read.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CharRange;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CharRangeTabs;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.StringFormatRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tab stops and character ranges of a string format.
 */
public class ArrayRecordReader extends RecordReader {
    //region Fields
    private final StringFormatRecord header;
    //endregion

    //region Constructors
    public ArrayRecordReader(StringFormatRecord header) {
        this.header = header;
    }
    //endregion

    //region Methods
    public SizedObject read(BinaryReader2 reader) {
        CharRangeTabs charRangeTabs = new CharRangeTabs();
        // A count of zero or less skips this read and leaves the tab stops unset. Tab stops are
        // read before ranges, matching their order in the stream.
        if (this.header.getTabstopCount() > 0) {
            charRangeTabs.setTabStops(PrimitiveArrayReader.readFloatArray(this.header.getTabstopCount(), reader));
        }

        if (this.header.getRangeCount() > 0) {
            int rangeCount = this.header.getRangeCount();
            List<CharRange> ranges = new ArrayList<CharRange>();
            for (int i = 0; i < rangeCount; i++) {
                // A new CharRangeReader reads each range as two int32 values, so a rangeCount of 2
                // reads four integers and gives a two-element array.
                ranges.add((CharRange) (new CharRangeReader()).read(reader));
            }

            charRangeTabs.setCharRanges(ranges.toArray(new CharRange[ranges.size()]));
        }

        return charRangeTabs;
    }
    //endregion
}
