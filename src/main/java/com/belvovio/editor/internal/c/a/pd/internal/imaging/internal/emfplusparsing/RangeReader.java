package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Range;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Range reader.
 */
public class RangeReader {
    /**
     * Reads range form specified binary reader.
     *
     * @param reader The binary reader.
     * @return Range.
     */
    public static Range read(BinaryReader2 reader) {
        Range range = new Range();
        range.setStart(reader.readInt32());
        range.setEnd(reader.readInt32());
        range.setCount(reader.readInt32());
        return range;
    }
}
