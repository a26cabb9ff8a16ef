/*
 * Converts between four color mode names and their integer codes through a shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ColorMode {
    private static final NameIndexTable keywords = new NameIndexTable(1, new String[]{
        "greyscale",
        "mono",
        "watermark",
        "standard"
    });

    public static int parse(String description) {
        // Unrecognized names parse to 0 rather than failing.
        return keywords.contains(description) ? keywords.indexOf(description) : 0;
    }

    public static String format(int infiniteBounds) {
        return keywords.nameAt(infiniteBounds);
    }
}
