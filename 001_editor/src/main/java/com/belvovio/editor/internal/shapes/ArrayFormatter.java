/*
 * Builds array text in a caller-supplied StringBuilder as DrawingSink callbacks arrive: setPen
 * opens it, setBrush and lineTo start groups, setFont, setColor and moveTo add items, drawArc
 * repeats groups, and build closes it. Every item is followed by the item separator. Starting the
 * next group swaps that trailing character for the group separator, and build swaps the last one
 * for '}'.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Writes an array value as text ({@code {1,2,3;4,5,6}}), cutting rows and items
 * beyond the given limits short with "...".
 */
class ArrayFormatter implements DrawingSink {
    /**
     * Gives item text by position and the default value used by moveTo.
     */
    private final ArrayValueSource context;
    private final FormulaStringBuilder format;
    private final StringBuilder output;
    /**
     * The first count past a limit writes "..." and later input at that level is dropped.
     */
    private final int maxOuter;

    private final int maxInner;
    /**
     * Replaces the last item's separator when a group ends; a null format gives ';' and ','.
     */
    private final char innerSeparator;
    private final char separator;
    /**
     * A count above its limit means "..." has already been written.
     */
    private int outerCount = 0;
    private int innerCount = 0;
    private String repeatedElement;
    /**
     * Text of the first lineTo group, ending in the group separator; later lineTo and drawArc
     * calls append it unchanged, whatever union they get.
     */
    private String repeatedGroup;

    public ArrayFormatter(ArrayValueSource context, FormulaStringBuilder format, StringBuilder output, int maxOuter, int maxInner)
    {
        this.context = context;
        this.format = format;
        this.output = output;
        if (format == null) {
            this.innerSeparator = ';';
            this.separator = ',';
        }
        else {
            this.innerSeparator = format.rowSeparator;
            this.separator = format.columnSeparator;
        }
        this.maxOuter = maxOuter;
        this.maxInner = maxInner;
    }

    @Override
    public void setPen(int arrayIndex) {
        this.outerCount = 0;
        this.output.append('{');
    }

    @Override
    public void setBrush(int arrayIndex, int cols) {
        if (this.outerCount > this.maxOuter) {
            return;
        }
        // Closes the previous group: after "..." a separator is appended, otherwise the trailing
        // one is overwritten, so "1,2," becomes "1,2;".
        if (this.innerCount > 0) {
            if (this.innerCount > this.maxInner) {
                this.output.append(this.separator);
            }
            else {
                this.output.setCharAt(this.output.length() - 1, this.innerSeparator);
            }
            this.innerCount = 0;
        }
        this.outerCount++;
        if (this.outerCount > this.maxOuter) {
            this.output.append("...");
        }
    }

    @Override
    public void setFont(int cols, CellValue value) {
        if (this.innerCount > this.maxInner) {
            return;
        }
        this.innerCount++;
        // With maxInner 2, the third item writes "..." and any later items are ignored.
        if (this.innerCount > this.maxInner) {
            this.output.append("...");
            return;
        }
        value.appendTo(this.output, this.format);
        this.output.append(this.separator);
    }

    @Override
    public void setColor(int cols, int union, int coord) {
        if (this.innerCount > this.maxInner) {
            return;
        }
        this.innerCount++;
        if (this.innerCount > this.maxInner) {
            this.output.append("...");
            return;
        }
        this.context.appendItem(union, coord, this.output, this.format);
        this.output.append(this.separator);
    }

    @Override
    public void moveTo(int start, int end) {
        if (this.innerCount > this.maxInner) {
            return;
        }
        this.innerCount++;
        if (this.innerCount > this.maxInner) {
            this.output.append("...");
            return;
        }
        // The first default run renders the default value once and caches the text appended since
        // pos.
        if (this.repeatedElement == null) {
            final int pos = this.output.length();
            this.context.getDefaultValue().appendTo(this.output, this.format);
            this.output.append(this.separator);
            this.repeatedElement = this.output.substring(pos, pos + (this.output.length() - pos));
            if (++start >= end) {
                return;
            }
            this.innerCount++;
            if (this.innerCount > this.maxInner) {
                this.output.append("...");
                return;
            }
        }
        // Trace: innerCount 0 on entry, maxInner 3, moveTo(0, 10) with the cache already set:
        // innerCount becomes 1, x = 0 - 1 + 3 = 2, so two copies are written, then "...".
        final int x = start - this.innerCount + this.maxInner;
        if (x < end) {
            while (start < x) {
                this.output.append(this.repeatedElement);
                start++;
            }
            this.innerCount = this.maxInner + 1;
            this.output.append("...");
        }
        else {
            this.innerCount += end - start;
            while (start < end) {
                this.output.append(this.repeatedElement);
                start++;
            }
        }
    }

    @Override
    public void lineTo(int cols, int union) {
        if (this.outerCount > this.maxOuter) {
            return;
        }
        if (this.innerCount > 0) {
            if (this.innerCount > this.maxInner) {
                this.output.append(this.separator);
            }
            else {
                this.output.setCharAt(this.output.length() - 1, this.innerSeparator);
            }
            this.innerCount = 0;
        }
        this.outerCount++;
        if (this.outerCount > this.maxOuter) {
            this.output.append("...");
            return;
        }
        // Writes the first group via moveTo(0, union), ends it with the group separator and caches
        // it.
        if (this.repeatedGroup == null) {
            final int pos = this.output.length();
            this.moveTo(0, union);
            this.output.setCharAt(this.output.length() - 1, this.innerSeparator);
            this.repeatedGroup = this.output.substring(pos, pos + (this.output.length() - pos));
        }
        else {
            this.output.append(this.repeatedGroup);
        }
    }

    @Override
    public void drawArc(int start, int end, int union) {
        if (start >= end || this.outerCount > this.maxOuter) {
            return;
        }
        this.lineTo(start, union);
        if (this.outerCount > this.maxOuter) {
            return;
        }
        if (++start >= end) {
            return;
        }
        this.outerCount++;
        if (this.outerCount > this.maxOuter) {
            this.output.append("...");
            return;
        }
        // Trace: maxOuter 5, outerCount 0, drawArc(0, 10, u): outerCount reaches 2, x = 1 - 2 + 5
        // = 4, so groups 1 to 3 are copied, then "...".
        final int x = start - this.outerCount + this.maxOuter;
        if (x < end) {
            while (start < x) {
                this.output.append(this.repeatedGroup);
                ++start;
            }
            this.output.append("...");
        }
        else {
            while (start < end) {
                this.output.append(this.repeatedGroup);
                ++start;
            }
        }
    }

    @Override
    public Object build() {
        // Overwrites the final character, normally the trailing separator, with '}'; null is
        // returned and the text stays in output.
        this.output.setCharAt(this.output.length() - 1, '}');
        return null;
    }
}
