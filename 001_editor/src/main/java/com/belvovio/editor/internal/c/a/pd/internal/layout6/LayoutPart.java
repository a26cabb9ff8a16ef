/*
 * Holds one piece of content placed on a line: its index and count, whether it wraps, its ascent,
 * descent and leading, and a start and end position for each side. Accessors choose the left or
 * right value by a boolean, and toString prints index, count, both flags and the content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout6;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxContent;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

class LayoutPart {
    public BoxContent content;
    public int index, count;
    private int ascent, descent, lead, startRight, startLeft, endRight, endLeft;
    private boolean wrapped;

    /**
     * The metrics, side positions and wrap flag are private and set only here; only content, index
     * and count stay open to change.
     */
    public LayoutPart(BoxContent value, int index, int count, boolean wrapped, int ascent, int descent, int lead,
                      int startRight, int startLeft, int endRight, int endLeft) {
        this.content = value;
        this.index = index;
        this.count = count;
        this.wrapped = wrapped;

        this.ascent = ascent;
        this.descent = descent;
        this.lead = lead;

        this.startRight = startRight;
        this.startLeft = startLeft;

        this.endRight = endRight;
        this.endLeft = endLeft;
    }

    /**
     * Index 0 marks the first part whatever the count is.
     */
    public boolean isFirst() {
        return index == 0;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    /**
     * True selects the left value, false the right one; getEnd follows the same rule.
     */
    public int getStart(boolean left) {
        if (left)
            return startLeft;
        else
            return startRight;
    }

    public int getEnd(boolean left) {
        if (left)
            return endLeft;
        else
            return endRight;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    public int getLeading() {
        return lead;
    }

    @Override
    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder("Part: ");

        sb.appendInt(index).append("-").appendInt(count);
        // For example, a first, unwrapped part with index 0 and count 3 prints as "Part: 0-3 [F-]
        // " followed by the content.
        sb.append(" [").append(isFirst() ? "F" : "-").append(isWrapped() ? "L" : "-").append("] ");

        sb.append(content);
        return sb.toString();
    }
}
