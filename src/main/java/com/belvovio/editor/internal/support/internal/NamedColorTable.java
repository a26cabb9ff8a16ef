package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.NamedColors;

import java.util.HashMap;
import java.util.Locale;

/**
 * The web color names (Transparent, AliceBlue ... YellowGreen, as the runtime's named color
 * table holds them at indexes 27 to 167), looked up whatever their case.
 */
public final class NamedColorTable {

    private static final int FIRST = 27;
    private static final int LAST = 167;
    private static final HashMap<String, Integer> BY_NAME = new HashMap<>();

    static {
        for (int i = FIRST; i <= LAST; i++) {
            String name = NamedColors.getName(i);
            if (name != null) {
                BY_NAME.put(name.toLowerCase(Locale.ROOT), NamedColors.getArgb(i));
            }
        }
    }

    private NamedColorTable() {
    }

    /** The color of the name, or ColorValue2.EMPTY for a name that is not a color. */
    public static ColorValue2 fromName(String name) {
        Integer argb = name == null ? null : BY_NAME.get(name.trim().toLowerCase(Locale.ROOT));
        return argb == null ? ColorValue2.EMPTY : new ColorValue2(argb);
    }
}
