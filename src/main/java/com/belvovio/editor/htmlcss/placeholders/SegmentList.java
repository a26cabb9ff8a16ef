package com.belvovio.editor.htmlcss.placeholders;

import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.HashSet;

/**
 * The list of segments.
 */
public final class SegmentList extends List {
    // List of parsed segments.
    private final List<Segment> segments;

    /**
     * Segments live in this own list. get_Item and iterator both read from it.
     */
    public SegmentList() {
        segments = new List<Segment>();
    }

    /**
     * Add new segment.
     *
     * @param item New segment.
     */
    public final void addSegment(Segment item) {
        // Nulls are rejected so toString and counting can call methods on every segment.
        if (item == null) {
            throw new NullPointerException("item");
        }
        segments.addItem(item);
    }

    /**
     * Segment on the specified position.
     *
     * @param index Index of the segment.
     * @return Segment on the specified position.
     */
    public final Segment getSegment(int index) {
        return segments.get_Item(index);
    }

    /**
     * The count of segments.
     *
     * @return The count of segments.
     */
    public final int getCount() {
        return segments.size();
    }

    /**
     * The count of distinct placeholder numbers in this segments.
     *
     * @return The count of distinct placeholder numbers in this segments.
     */
    public final byte getDistinctNumberCount() {
        // Each number is counted once, however often it appears.
        HashSet<Byte> numbers = new HashSet<Byte>();

        for (Segment segment : segments) {
            PlaceholderSegment seg;
            if ((seg = Operators.as(segment, PlaceholderSegment.class)) != null) {
                numbers.add(seg.getNumber());
            }
        }

        // The cast keeps the low 8 bits: 256 distinct numbers give 0, and counts above 127 come
        // out negative.
        return (byte) numbers.size();
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        // Yields decoded text with placeholders as '{n}', so an escaped '{{' from the source shows
        // as '{'.
        msStringBuilder sb = StringBuilderPool.borrow();
        for (Segment segment : segments) {
            sb.append(segment.getText());
        }
        return StringBuilderPool.returnAndGetString(sb);
    }

    /**
     * Get enumerator
     *
     * @return IEnumerator of segments
     */
    @Override
    public final List.Enumerator<Segment> iterator() {
        return segments.iterator();
    }

    @Override
    public Object get_Item(int index) {
        return getSegment(index);
    }
}
