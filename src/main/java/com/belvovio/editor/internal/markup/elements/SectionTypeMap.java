/*
 * Converts between section-type names and their indexes in a shared NameIndexTable, for reading
 * and writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SectionTypeMap
{
    private static final NameIndexTable sectionTypes = new NameIndexTable(1, new String[] { "document", "chapter" });

    public static int parseSectionType(String str)
    {
        // A name missing from the table gives 0 rather than an error.
        if (sectionTypes.contains(str))
        {
            return sectionTypes.indexOf(str);
        }
        else
        {
            return 0;
        }
    }

    public static String formatSectionType(int i)
    {
        return sectionTypes.nameAt(i);
    }
}
