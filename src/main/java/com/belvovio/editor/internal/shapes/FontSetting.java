package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CopyOptions;
import com.belvovio.editor.internal.c.a.c.WorksheetCollection;

/**
 * A run of characters of a rich text (its start and length) with its own font. The font is made
 * when first asked for; fontIndex is the font table index the run was read with.
 */
class FontSetting
{
    private int startIndex;
    private int length;
    private WorksheetCollection worksheets;
    private Font font;
    int fontIndex;

    FontSetting(int startIndex, int length, WorksheetCollection worksheets)
    {
        this.startIndex = startIndex;
        this.length = length;
        this.worksheets = worksheets;
    }

    int getStartIndex()
    {
        return startIndex;
    }

    int getLength()
    {
        return length;
    }

    Font getFont()
    {
        if (font == null)
            font = new Font(worksheets, this, false);
        return font;
    }

    /**
     * The font if one was made or set, else null.
     */
    Font getFontOrNull()
    {
        return font;
    }

    Font getAssignedFont()
    {
        return font;
    }

    /**
     * Copies the other run's font (when it has one) and its font index; the range stays.
     */
    void copyFrom(FontSetting source, CopyOptions options)
    {
        if (source.font != null)
            getFont().copyFrom(source.font, options);
        this.fontIndex = source.fontIndex;
    }
}
