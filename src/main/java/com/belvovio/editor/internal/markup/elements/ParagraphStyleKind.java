package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps paragraph style kind names to byte codes and back through one static NameIndexTable. Unlike
 * the int-based kinds, parsing calls indexOf with no membership check and narrows the result to a
 * byte.
 */
public class ParagraphStyleKind {
    private static final NameIndexTable names;

    public ParagraphStyleKind() {
    }

    public static byte parseParagraphStyleKind(String value) {
        return (byte)names.indexOf(value);
    }

    public static String formatParagraphStyleKind(byte value) {
        return names.nameAt(value);
    }

    static {
        names = new NameIndexTable(new String[]{"normal", "childStyle"});
    }
}
