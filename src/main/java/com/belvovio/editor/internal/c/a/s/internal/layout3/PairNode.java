/*
 * Holds up to two ArrayItem parts plus a count that is set separately.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class PairNode extends LayoutElement {
    private int count;
    private ArrayItem first;
    private ArrayItem second;


    public final void setCount(int value) {
        count = value;
    }

    public final ArrayItem getFirst() {
        return first;
    }

    public final void setFirst(ArrayItem value) {
        first = value;
    }

    public final ArrayItem getSecond() {
        return second;
    }

    public final void setSecond(ArrayItem value) {
        second = value;
    }

    /**
     * Sums size() over whichever parts are non-null, counting a null part as 0. It ignores the
     * count field, so the two values can disagree.
     */
    public int getTotalCount() {
        int result = 0;
        if (first != null) {
            result += first.size();
        }
        if (second != null) {
            result += second.size();
        }
        return result;
    }
}
