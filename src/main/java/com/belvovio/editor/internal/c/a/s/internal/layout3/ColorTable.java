package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

/**
 * The count is independent of the entries array because setEntries does not update it. Set both
 * together to keep them consistent.
 */
public class ColorTable extends FixedRecord {
    /// <summary> Gets or sets the number of entries.</summary>
    private int count;

    /// <summary> Gets or sets the entries.</summary>
    private Rectangle2[] entries;

    /// <summary> Gets the number of entries.</summary>
    public final int getCount() {
        return count;
    }

    /// <summary> Posts the number of entries.</summary>
    public final void setCount(int value) {
        count = value;
    }

    /// <summary> Posts the entries.</summary>
    public final void setEntries(Rectangle2[] value) {
        entries = value;
    }
}
