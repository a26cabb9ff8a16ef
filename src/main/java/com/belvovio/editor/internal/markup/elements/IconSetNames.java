package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// The collection of names for icon sets
/// </summary>
public class IconSetNames {
    /**
     * The table of names
     */
    private static final NameIndexTable iconSetNames = new NameIndexTable(1, new String[]
                    {
                            // @formatter:off
                            // === 0 to 7 ===
                            /* 0 */"3Arrows",
                            /* 1 */"3ArrowsGray",
                            /* 2 */"3Flags",
                            /* 3 */"3TrafficLights1",
                            /* 4 */"3TrafficLights2",
                            /* 5 */"3Signs",
                            /* 6 */"3Symbols",
                            /* 7 */"3Symbols2",
                            // === 8 to 15 ===
                            /* 8 */"4Arrows",
                            /* 9 */"4ArrowsGray",
                            /* 10 */"4RedToBlack",
                            /* 11 */"4Rating",
                            /* 12 */"4TrafficLights",
                            /* 13 */"5Arrows",
                            /* 14 */"5ArrowsGray",
                            /* 15 */"5Rating",
                            /* 16 */"5Quarters"
                            // @formatter:on
                    }
    );

    /**
     * Gets the index of an icon set by the name.
     *
     * @param name The name of an icon set.
     * @return The index of an icon set.
     */
    public static int indexOfIconSet(String name) {
        // An unknown name returns 0, the same index as "3Arrows", so callers cannot tell the two
        // apart. Known names map to 0 to 16.
        return iconSetNames.contains(name) ? iconSetNames.indexOf(name) : 0;
    }

    /**
     * Gets a name of an icon set by the index.
     *
     * @param iconSetIndex The index of an icon set.
     * @return The name of an icon set.
     */
    public static String nameAt(int iconSetIndex) {
        // Valid indexes run from 0 to 16, following the order of the table.
        return iconSetNames.nameAt(iconSetIndex);
    }
}
