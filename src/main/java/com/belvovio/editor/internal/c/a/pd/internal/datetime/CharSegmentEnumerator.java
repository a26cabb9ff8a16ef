/*
 * Walks a string from a given offset one text element at a time. hasNext both tests for the next
 * element and loads it, while next, getSegment and getStartIndex only read the loaded one. Callers
 * must call hasNext before reading. After it returns false, or after reset, the readers throw
 * until hasNext succeeds again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.globalization.TextElementLookup;

@MarkerAttribute
public class CharSegmentEnumerator implements ElementIterator {
    /**
     * Index of the last char of the current element within the cut text, or -1 before the first
     * element.
     */
    private int position = -1;
    private String text;
    private String segment;
    private int segmentStart;
    private int offset;

    CharSegmentEnumerator(String text, int offset) {
        this.offset = offset;
        this.text = StringUtil.substring(text, offset);
        this.segment = null;
    }

    @Override
    public Object next() {
        if (segment == null) {
            throw new InvalidOperationException2();
        }
        return segment;
    }


    @Override
    public void reset() {

        this.segment = null;
        this.position = -1;
    }

    public int getStartIndex() {
        if (segment == null) {
            throw new InvalidOperationException2();
        }

        // Maps back to the uncut string: with offset 3 and a segment at 0, this returns 3.
        return segmentStart + offset;
    }

    public String getSegment() {
        if (segment == null) {
            throw new InvalidOperationException2();
        }
        return segment;
    }

    @Override
    public boolean hasNext() {
        segmentStart = position + 1;
        if (segmentStart < text.length()) {
            segment = TextElementLookup.getTextElement(text, segmentStart);
            // Advancing by the element's length lets an element of several chars be consumed
            // whole.
            position += segment.length();
            return true;
        } else {
            segment = null;
            return false;
        }
    }

    @Override
    public void remove() {
        throw new NotSupportedException2();
    }
}
