package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.vendor.imaging.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.i.internal.textengine.StyleSheet;
import com.belvovio.editor.internal.c.a.i.internal.textengine.TextEngineReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/*
 *	Builds a mapping between each character index and the style that it maps to
 */
public class RunIndex
{
    // PRIVATE FIELDS
    
    private IntList indexMap;

    // Index = char index; Value = index of the run in the runs list

    private List<StyleSheet> runs;

    // The actual styles for the text

    // CONSTRUCTORS
    /**
     * Create index by reading the data block
     * @param reader - TextEngineReader instance
     */
    public RunIndex(TextEngineReader reader)
    {
        indexMap = new IntList();
        runs = new List<StyleSheet>();
        buildIndex(reader);
    }

    public RunIndex()
    {

    }
    // METHODS

    /**
     * Gets the run that the character maps to
     * @param charIndex - Index of the character
     * @return - The style sheet for the run
     */
    public StyleSheet getRun(int charIndex)
    {
        int index = getRunIndex(charIndex);
        if (index < 0)
        {
            return runs.get_Item(0);
        }
        else
        {
            return runs.get_Item(index);
        }
    }

    /**
     * Gets the run
     * @param charIndex - Character index
     * @return Index
     */
    public int getRunIndex(int charIndex)
    {
        // No runs, use any text info
        if (runs == null)
            return -1;

        if (charIndex < indexMap.size())
        {
            return indexMap.get(charIndex);
        }
        else
            return -1;
    }

    // PRIVATE METHODS

    private void buildIndex(TextEngineReader reader)
    {
        List<Integer> indexes = reader.getStyleRunIndices();
        int n = indexes.size();
        for (int i = 0; i < n; i++)
        {
            int length = indexes.get_Item(i);

            // Read style sheet
            StyleSheet sheet = reader.readStyleSheet(i);
            runs.addItem(sheet);

            // Map character
            for (int j = 0; j < length; j++)
            {
                indexMap.add(i);
            }
        }
    }
}
