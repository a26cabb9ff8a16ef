/*
 * Stores one CSS value and a short of flag bits for each property index, with both arrays sized
 * from the resolver's property count. Callers set values and flags by index. toString then walks
 * every index in order and uses the resolver's entry names to write each non-null value as a
 * declaration line. Bit 1 marks !important and is the only flag toString shows; bits 2 and 4 are
 * stored but not printed.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public final class PropertySet {
    private static final short IMPORTANT = 1;
    private static final short FLAG_BIT2 = 2;
    private static final short FLAG_BIT4 = 4;
    private CssValue[] values;
    private short[] flags;
    private StyleResolver options;

    public PropertySet(StyleResolver options) {
        this.options = options;
        // One slot more than getCount(), so indices 0 through getCount() are valid; any other
        // index makes every accessor throw ArrayIndexOutOfBoundsException.
        int length = options.getCount() + 1;
        values = new CssValue[length];
        flags = new short[length];
    }

    public CssValue getValue(int index) {
        return values[index];
    }

    public void setValue(int index, CssValue value) {
        values[index] = value;
    }

    public boolean isImportant(int index) {
        return (flags[index] & IMPORTANT) != 0;
    }

    public void setImportant(int index, boolean value) {
        if (value) {
            // Each setter changes only its own bit: with flags[i] = 3, setImportant(i, false)
            // leaves 2.
            flags[index] |= IMPORTANT;
        }
        else {
            flags[index] &= ~IMPORTANT;
        }
    }

    public boolean isBit2(int index) {
        return (flags[index] & FLAG_BIT2) != 0;
    }

    public void setBit2(int index, boolean value) {
        if (value) {
            flags[index] |= FLAG_BIT2;
        }
        else {
            flags[index] &= ~FLAG_BIT2;
        }
    }

    public boolean isBit4(int index) {
        return (flags[index] & FLAG_BIT4) != 0;
    }

    public void setBit4(int index, boolean value) {
        if (value) {
            flags[index] |= FLAG_BIT4;
        }
        else {
            flags[index] &= ~FLAG_BIT4;
        }
    }

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        // Null slots are skipped, so an unset property produces no line; a set entry prints as
        // "name: value !important;" followed by a newline.
        for (int i = 0; i < values.length; i++) {
            CssValue value = values[i];
            if (value != null) {
                sb.append(options.getEntryName(i));
                sb.append(": ");
                sb.append(value);
                if (isImportant(i)) {
                    sb.append(" !important");
                }

                sb.append(";\n");
            }
        }

        return sb.toString();
    }
}
