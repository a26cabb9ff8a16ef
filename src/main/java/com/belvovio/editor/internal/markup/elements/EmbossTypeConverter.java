/*
 * Maps emboss type names to integer codes and back through one shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// Converts emboss type enumeration to its name and vice versa.
public class EmbossTypeConverter {
    private static final NameIndexTable embossTypes = new NameIndexTable(
            1,
            new String[]{"none", "embossed", "engraved"}
    );

    public static int parse(String embossType) {
        // A name not in the table yields 0 rather than an error.
        return embossTypes.contains(embossType) ? embossTypes.indexOf(embossType) : 0;
    }

    public static String toName(int embossType) {
        return embossTypes.nameAt(embossType);
    }
}
