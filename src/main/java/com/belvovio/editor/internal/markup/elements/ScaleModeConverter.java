/*
 * Converts scale-mode names to integer codes and back through one shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ScaleModeConverter
{
    private static final NameIndexTable DEFAULT_SCALE_MODE;

    public static int parseScaleMode(final String value) {
        // Names not in the table map to 0 instead of whatever indexOf would report.
        return ScaleModeConverter.DEFAULT_SCALE_MODE.contains(value) ? ScaleModeConverter.DEFAULT_SCALE_MODE.indexOf(value) : 0;
    }

    public static String formatScaleMode(final int index) {
        return ScaleModeConverter.DEFAULT_SCALE_MODE.nameAt(index);
    }

    static {
        DEFAULT_SCALE_MODE = new NameIndexTable(1, new String[]{"wide", "high", "balanced", "custom"});
    }
}
