package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>The array item structure.</summary>
public class ArrayItem extends LayoutElement {
    /// <summary> The structure.</summary>
    private LayoutElement record;

    /// <summary> Number of elements in the subarray.</summary>
    private int count;

    /// <summary> Gets the record.</summary>
    public final LayoutElement getRecord() {
        return record;
    }

    /// <summary> Posts the record.</summary>
    public final void setRecord(LayoutElement value) {
        record = value;
    }

    /// <summary> Number of elements in the subarray.</summary>
    public final int getCount() {
        return count;
    }

    /// <summary> Number of elements in the subarray.</summary>
    public final void setCount(int value) {
        count = value;
    }

    /// <summary> Gets the size.</summary>
    public int size() {
        // Four bytes cover the item itself. A null record adds nothing, so such an item always
        // sizes to 4.
        int res = 4;
        if (record != null) {
            // FontMetrics2 contributes its line height, PairNode its total count, and any other
            // record a fixed 16. For example, a PairNode with a total count of 10 gives 14.
            if (record instanceof FontMetrics2) {
                res += ((FontMetrics2) record).getLineHeight();
            } else if (record instanceof PairNode) {
                res += ((PairNode) record).getTotalCount();
            } else {
                res += 16;
            }
        }

        return res;
    }
}
