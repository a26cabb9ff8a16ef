/*
 * Writes a CharRangeTabs object as its tab-stop floats followed by each of its character ranges,
 * in that order. Each range is written through a new SizeWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CharRange;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CharRangeTabs;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;

public class CharRangeTabsWriter extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        CharRangeTabs charTabs = (CharRangeTabs) obj;
        // A null tab-stop array ends the method before anything is written, so the character
        // ranges are skipped as well, even when they are present.
        if (charTabs.getTabStops() == null) {
            return;
        }

        if (charTabs.getTabStops().length > 0) {
            PrimitiveArrayWriter.writeFloats(charTabs.getTabStops(), writer);
        }
        // Ranges are written after the floats; a null or empty range array adds nothing more.
        if (charTabs.getCharRanges() != null && charTabs.getCharRanges().length > 0) {
            for (CharRange charRange : charTabs.getCharRanges()) {
                new SizeWriter().write(charRange, writer);
            }
        }

    }
}
