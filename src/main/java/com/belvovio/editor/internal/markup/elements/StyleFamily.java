/*
 * Converts between the twelve style family names, text through chart, and integer codes using one
 * name table. A name not in the table parses to 0, and formatStyleFamily turns a code back into
 * its name with nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

public class StyleFamily {
    private final static com.belvovio.editor.internal.imaging.util.NameIndexTable styleFamilies = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "text", "paragraph", "section", "ruby", "table", "table-column", "table-row", "table-cell", "graphic", "presentation", "drawing-page", "chart" });

    public static int parseStyleFamily(final String s) {
        return StyleFamily.styleFamilies.contains(s) ? StyleFamily.styleFamilies.indexOf(s) : 0;
    }
    
    public static String formatStyleFamily(final int value) {
        return StyleFamily.styleFamilies.nameAt(value);
    }

}
