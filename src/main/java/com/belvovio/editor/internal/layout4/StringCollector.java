/*
 * Moves a list of strings between binary records and a caller's ArrayList through ChunkReader's
 * reading and writing hooks. The static readers build a collector over the given list, and
 * onString appends each decoded string to it in arrival order. countStrings writes the list and
 * returns the result of ChunkReader.write.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class StringCollector extends ChunkReader {
    private ArrayList<String> strings;

    private StringCollector(ArrayList<String> stringList) {
        this.strings = stringList;
    }

    /**
     * Reads with readRecords using range.first and range.second, whereas writeStringsTo and
     * writeStringRange use readCountedRecords with a start index and count.
     */
    static void writeStrings(BinaryReader2 reader, IntPair3 range, ArrayList<String> stringList) throws Exception {
        StringCollector writer = new StringCollector(stringList);
        writer.readRecords(reader, range.first, range.second);
    }

    static void writeStringsTo(BinaryReader2 reader, IntPair3 range, ArrayList<String> strings) throws Exception {
        writeStringRange(reader, range.first, range.second, strings);
    }

    static void writeStringRange(BinaryReader2 reader, int startIndex, int count, ArrayList<String> stringList) throws Exception {
        StringCollector writer = new StringCollector(stringList);
        writer.readCountedRecords(reader, startIndex, count);
    }

    static int countStrings(BinaryWriter writer, ArrayList<String> strings) throws Exception {
        StringCollector writer1 = new StringCollector(strings);
        return writer1.write(writer, false);
    }

    @Override
    protected final void onString(String value, BinaryReader2 reader) {
        ListUtil.add(this.strings, value);
    }

    @Override
    protected final int getItemCount() {
        return this.strings.size();
    }

    @Override
    protected final int getSizeField() {
        return 0;
    }

    @Override
    protected final void writeBody(BinaryWriter writer) throws Exception {
        // Writes the strings in list order; getItemCount reports the list size for the same pass.
        Iterator iterator = this.strings.iterator();
        while (iterator.hasNext()) {
            String value = (String) iterator.next();
            this.writeString(value, writer);
        }

    }
}
