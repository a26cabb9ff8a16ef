/*
 * Maps a visible bit (15) and a locked bit (14) onto the shared flags, and keeps spacing, indent
 * and tab stops in fields that never touch the flags. Setting one bit leaves the other and all
 * remaining bits as they were: flags 0x0000 after setVisible(true) and then setLocked(true) become
 * 0xC000.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class StyleProperties extends FlagRecord {
    private int spacing;
    private int indent;
    private Array2 tabStops;

    public StyleProperties(PropertyRecord record) {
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
        indent = value;
    }

    public final Array2 getTabStops() {
        return tabStops;
    }

    public final void setTabStops(Array2 value) {
        tabStops = value;
    }
}
