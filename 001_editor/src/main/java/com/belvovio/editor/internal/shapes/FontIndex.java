/*
 * Builds a list of distinct fonts from every font in the workbook's worksheets and maps each
 * font's key to the position of its matching entry. Two fonts match when isSameFormat holds and
 * their scheme types are equal. Each incoming font is compared with every stored font in turn, and
 * the first match wins.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;

class FontIndex
{
    ArrayList fonts;
    HashMap fontIndexes;

    FontIndex()
    {
        fonts = new ArrayList();
        fontIndexes = new HashMap();
    }

    static FontIndex buildFontIndex(Workbook wb)
    {
        FontIndex index = new FontIndex();

        for (Font font : (Iterable<Font>) wb.getWorksheets().getAllFonts())
        {
            boolean found = false;
            for (int i = 0; i < index.fonts.size(); i++)
            {
                Font f2 = (Font) index.fonts.get(i);
                if (font.isSameFormat(f2) && font.getSchemeType() == f2.getSchemeType())
                {
                    found = true;
                    // When a key appears more than once, the first index recorded for it is kept.
                    if (!index.fontIndexes.containsKey(font.getKey()))
                    {
                        index.fontIndexes.put(font.getKey(), i);
                    }

                    break;
                }
            }

            if (!found)
            {
                // A font with no match becomes a new entry, and its key maps to the index that
                // ListUtil.add returns.
                int i = ListUtil.add(index.fonts, font);
                if (!index.fontIndexes.containsKey(font.getKey()))
                {
                    index.fontIndexes.put(font.getKey(), i);
                }
            }
        }

        return index;
    }

}
