/*
 * Maps visible (bit 15), locked (bit 14) and wrapped (bit 11) onto the shared flags. Spacing,
 * indent and tab stops are kept as separate fields, and only indent is range-checked.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class TextFrameProperties extends FlagRecord {
    private int spacing;
    private int indent;
    private Array2 tabStops;

    public TextFrameProperties(PropertyRecord record) {
        super(record);
    }

    public final boolean isVisible() {
        return testFlag(15);
    }

    public final void setVisible(boolean value) {
        setFlag(15, value);
    }

    public final boolean isLocked() {
        return testFlag(14);
    }

    public final void setLocked(boolean value) {
        setFlag(14, value);
    }

    public final boolean isWrapped() {
        return testFlag(11);
    }

    public final void setWrapped(boolean value) {
        setFlag(11, value);
    }

    public final int getSpacing() {
        return spacing;
    }

    public final void setSpacing(int value) {
        spacing = value;
    }

    public final int getIndent() {
        return indent;
    }

    public final void setIndent(int value) {
        // Indent must be at least 3: setIndent(2) throws ArgumentOutOfRangeException and keeps the
        // old value, while setIndent(3) is stored. Until a value is set, getIndent returns the
        // field default of 0.
        if (value < 3) {
            throw new ArgumentOutOfRangeException("value");
        }

        indent = value;
    }

    public final Array2 getTabStops() {
        return tabStops;
    }

    public final void setTabStops(Array2 value) {
        tabStops = value;
    }
}
