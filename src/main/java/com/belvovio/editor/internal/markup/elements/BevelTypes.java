package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Represents bevel types.
/// </summary>
public class BevelTypes {

    /**
     * The position in this array fixes each bevel type's index. indexOf and nameOf both rely on
     * it, so reordering changes the index every name maps to.
     */
    private static final NameIndexTable names =
            new NameIndexTable(new String[] {
                    "angle",
                    "artDeco",
                    "circle",
                    "convex",
                    "coolSlant",
                    "cross",
                    "divot",
                    "hardEdge",
                    "relaxedInset",
                    "riblet",
                    "slope",
                    "softRound"
            });

    /// <summary>
    /// Gets bevel name index.
    /// </summary>
    /// <param name="name">The bevel name.</param>
    /// <returns>The bevel name index.</returns>
    public static int indexOf(String name) {
        return names.indexOf(name);
    }

    /// <summary>
    /// Gets bevel name from index.
    /// </summary>
    /// <param name="index">The bevel type index.</param>
    /// <returns>The bevel name.</returns>
    public static String nameOf(int index) {
        return names.nameAt(index);
    }
}
