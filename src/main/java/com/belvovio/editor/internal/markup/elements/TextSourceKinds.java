/*
 * Converts text source kind names to int codes and back through one static name table. Parsing
 * returns 0 for any token that is not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextSourceKinds
{
    private static final NameIndexTable nameTable;
    
    public static int parseSourceKind(final String token)
    {
        // The contains check sends unlisted tokens, such as an unknown keyword, to 0 instead of
        // passing them through indexOf.
        return TextSourceKinds.nameTable.contains(token) ? TextSourceKinds.nameTable.indexOf(token) : 0;
    }
    
    public static String formatSourceKind(final int value)
    {
        return TextSourceKinds.nameTable.nameAt(value);
    }
    
    static {
        nameTable = new NameIndexTable(1, new String[] { "page", "chapter", "direction", "text" });
    }
}
