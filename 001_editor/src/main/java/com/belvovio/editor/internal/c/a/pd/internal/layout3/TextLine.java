/*
 * A line built from TextRun and CharRun children. Each append creates a run, makes it a child
 * owned by this line, and passes a value to applyLimit, which keeps the line's level at the
 * smallest non-negative value received. getPlainText joins the runs' characters, and toString
 * shows that text escaped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class TextLine extends ResizableBox {
    public TextLine() {
    }

    public TextLine(int indent, int thickness, int spacing) {
        super(indent, thickness, spacing);
    }

    public void clear() {
        childNodes.clear();
    }

    public void appendText(String text, int indent) {
        appendRun(text, 0, null, null, (int[][]) null, indent);
    }

    public void appendTextWithLevel(String text, int indent, int level) {
        // filledArray gives every character the same level, or returns null for a negative level,
        // in which case the run carries no levels.
        this.appendRun(text, 0, null, filledArray(level, text.length()), (int[][]) null, indent);
    }

    public void appendRun(String text, int size, int[] starts, int[] levels, int[][] groups, int indent) {
        // The run's own level is the smallest non-negative entry of levels, or -1 when there is
        // none.
        int minLevel = minNonNegative(levels);
        TextRun run = new TextRun(indent, minLevel, text, starts, levels, groups);
        run.setSize(size);
        this.addChild(run);
        run.setOwner(this);
        applyLimit(minLevel);
    }

    public void appendChar(char c, int size, boolean left, int level, int indent) {
        CharRun run = new CharRun(level, indent, c, left);
        run.setSize(size);
        this.addChild(run);
        run.setOwner(this);
        applyLimit(indent);
    }

    public String getPlainText() {
        ManagedStringBuilder sb = new ManagedStringBuilder();

        for (LayoutNode node : childNodes) {
            if (node instanceof TextRun) {
                sb.append(((TextRun) node).getText());
            } else {
                sb.append(((CharRun) node).getValue());
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder(super.toString());
        sb.append(" {text=\"");
        sb.append(com.belvovio.editor.internal.c.a.pd.internal.escaping.StringEscaper.escape(this.getPlainText()));
        sb.append("\"");
        sb.append("}");
        return sb.toString();
    }

    private void applyLimit(int spacing) {
        // A negative value means no level and never changes the line; otherwise the line keeps the
        // lower value, so line level 3 with run level 1 becomes 1 and with run level 4 stays 3.
        if (spacing < 0) {
            return;
        }

        int extent = this.getLevel();
        if (extent < 0) {
            this.setLevel(spacing);
        } else if (spacing < extent) {
            this.setLevel(spacing);
        }
    }

    private static int minNonNegative(int[] values) {
        if (values == null)
            return -1;

        // For {2, -1, 0, 5} this returns 0; an array that is empty or holds only negative values
        // gives -1.
        int minimum = Integer.MAX_VALUE;
        for (int value : values) {
            if (value < 0)
                continue;

            if (value < minimum)
                minimum = value;
        }
        return minimum == Integer.MAX_VALUE ? -1 : minimum;
    }

    private int[] filledArray(int value, int length) {
        if (value < 0)
            return null;

        int[] array = new int[length];
        for (int i = 0; i < array.length; i++)
            array[i] = value;
        return array;
    }
}
