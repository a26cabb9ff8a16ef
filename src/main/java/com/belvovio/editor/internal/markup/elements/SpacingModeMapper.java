/*
 * Converts spacing mode names to integer codes and back through one shared static name table.
 */
package com.belvovio.editor.internal.markup.elements;

public class SpacingModeMapper {
    private final static com.belvovio.editor.internal.imaging.util.NameIndexTable mapper = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[]{"none", "asDisplayed", "atEnd"});

    public static int parseMode(String mode) {
        // Names missing from the table map to 0 rather than being looked up.
        return mapper.contains(mode) ? mapper.indexOf(mode) : 0;
    }

    public static String formatMode(int mode) {
        return mapper.nameAt(mode);
    }
}
