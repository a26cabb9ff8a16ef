/*
 * Keeps text chunks in insertion order and reports their total character count and the font key of
 * the last chunk.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class RunCollection2
{
    private ArrayList<TextChunk2> items = new ArrayList<TextChunk2>();

    /**
     * Throws IndexOutOfBoundsException when the collection is empty, as does lastFontSettings.
     */
    final TextChunk2 last()
    {
        return get(items.size() - 1);
    }

    final void add(TextChunk2 chunk)
    {
        ListUtil.add(items, chunk);
    }

    final void clear()
    {
        items.clear();
    }

    final int getCount()
    {
        return items.size();
    }

    /**
     * Sums the char array lengths of all chunks, giving zero when empty.
     */
    final int getTextLength()
    {
        int length = 0;
        for (int i = 0; i < items.size(); i++)
        {
            length += get(i).getChars().length;
        }
        return length;
    }

    final ByteArrayKey lastFontSettings()
    {
        return last().getPosition().getFormat().getKey();
    }

    final TextChunk2 get(int index)
    {
        return items.get(index);
    }
}
