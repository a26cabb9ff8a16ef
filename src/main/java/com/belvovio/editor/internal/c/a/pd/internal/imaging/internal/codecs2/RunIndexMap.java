/*
 * Maps a text run position to the style sheet that covers it by expanding the engine data's style
 * run lengths into one entry per position. Example: lengths 3 and 2 add entries 0, 0, 0, 1, 1
 * against a two-item style list, so position 3 resolves to the second style sheet.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.StyleSheet;

public class RunIndexMap
{
    private IntSet indexMap;
    private ObjectList<StyleSheet> items;

    public RunIndexMap(PhotoshopEngineData data)
    {
        indexMap = new IntSet();
        items = new ObjectList<StyleSheet>();

        build(data);
    }

    /**
     * Leaves both fields null, so getIndex returns -1 for every position.
     */
    public RunIndexMap()
    {
    }

    /**
     * Positions with no entry fall back to the first style sheet rather than failing.
     */
    public StyleSheet getItem(int runIndex)
    {
        final int index = getIndex(runIndex);
        if (index < 0)
        {
            return items.get_Item(0);
        }

        return items.get_Item(index);
    }

    public int getIndex(int runIndex)
    {
        if (items == null || runIndex >= indexMap.size())
        {
            return -1;
        }

        return indexMap.get(runIndex);
    }

    private void build(PhotoshopEngineData data)
    {
        final ObjectList<Integer> styleRunLengths = data.getStyleRunLengths();
        final int size = styleRunLengths.size();

        for (int i = 0; i < size; i++)
        {
            final int length = styleRunLengths.get_Item(i);
            final StyleSheet styleSheet = data.getStyleSheet(i);
            items.addItem(styleSheet);

            for (int j = 0; j < length; j++)
            {
                indexMap.add(i);
            }
        }
    }
}
