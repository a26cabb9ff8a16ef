/*
 * Groups text portions into rows keyed by each portion's start index, creating an RleRowLayout
 * with the page width the first time a key is seen. addRun appends a portion and widens the row's
 * stored values; getItalicOffset derives a leftward correction from a row's first portion.
 */
package com.belvovio.editor.internal.pagelayout;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextPortion;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RleRowLayout;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Class represents line cache.
 */
public class LineCache
{
    private final IntKeyMap<RleRowLayout> rows;
    private final int pageWidth;

    /**
     * Constructor with pageWidth parameter.
     * 
     * @param pageWidth The page width.
     */
    public LineCache(int pageWidth)
    {
        rows = new IntKeyMap<>();
        this.pageWidth = pageWidth;
    }

    public final int getLineCount()
    {
        return rows.getCount();
    }

    /**
     * Returns 0 unless a row exists for the run's start index and its first portion is italic;
     * italic scales by 1.3, italic bold by a further 1.05. Example: left indent 100 over 10
     * characters gives width 10, and 10 * 0.3 rounds to 3, so -3.
     */
    public final int getItalicOffset(TextPortion run)
    {
        int result = 0;
        if (rows.containsKey(run.getStartIndex()))
        {
            float correction = 1f;
            TextPortion first = rows.get(run.getStartIndex()).getItems().get_Item(0);
            if (first.getFont().getItalic())
            {
                correction *= 1.3f;
                if (first.getFont().getBold())
                {
                    correction *= 1.05f;
                }
            }
            if (correction > 1f)
            {
                float charWidth = (float)first.getLeftIndent() / first.getText().length();
                result -= TypeHelper.round(charWidth * (correction - 1));
            }
        }
        return result;
    }

    public final RleRowLayout getLine(int startIndex)
    {
        return rows.get(startIndex);
    }

    public final void removeLine(int startIndex)
    {
        rows.remove(startIndex);
    }

    public final void addRun(TextPortion textMetrics, boolean warnOnFail)
    {
        int startIndex = textMetrics.getStartIndex();
        // Checked before any row is created, so it is true only when an existing row already holds
        // portions.
        boolean mergedRun = rows.containsKey(startIndex) && rows.get(startIndex).getItems().size() > 0;
        
        if (!rows.containsKey(startIndex))
        {
            rows.put(startIndex, new RleRowLayout(startIndex, textMetrics.getIndex(), pageWidth));
        }
        else if (!warnOnFail && mergedRun)
        {
            // Shifts the new portion by the last portion's ratio on both axes, e.g. offset 5 with
            // ratio 2 becomes 7.
            List<TextPortion> runs = rows.get(startIndex).getItems();
            TextPortion ins = runs.get_Item(runs.size() - 1);
            textMetrics.setOffsetX(textMetrics.getOffsetX() + ins.getRatio());
            textMetrics.setOffsetY(textMetrics.getOffsetY() + ins.getRatio());
        }
        
        int leftIndent = textMetrics.getLineIndex();
        int rightIndent = textMetrics.getRightIndent();
        // The line index is capped at the right indent and the capped value is written back to the
        // portion.
        if (leftIndent > rightIndent)
        {
            leftIndent = rightIndent;
            textMetrics.setLineIndex(leftIndent);
        }
        
        int startIndex0 = textMetrics.getEffectiveSize();
        // A fresh or empty row takes this portion's effective size; a non-empty row keeps the
        // larger of the two.
        if (!mergedRun || rows.get(startIndex).getStartIndex() < startIndex0)
        {
            rows.get(startIndex).setStartIndex(startIndex0);
        }
        
        // Whitespace-only text leaves Left and Bottom untouched unless warnOnFail is true.
        boolean empty = StringHelper.isNullOrEmpty(StringHelper.trim(textMetrics.getText())) && !warnOnFail;
        
        if (!empty && (!mergedRun || rows.get(startIndex).getLeft() < leftIndent))
        {
            rows.get(startIndex).setLeft(leftIndent);
        }
        if (!empty && (!mergedRun || rows.get(startIndex).getBottom() < rightIndent))
        {
            rows.get(startIndex).setBottom(rightIndent);
        }
        
        // Every portion adds the ceiling of its height plus x offset, e.g. 10.2 + 0.5 adds 11,
        // whether or not its text is blank.
        rows.get(startIndex).setUsedBytes(rows.get(startIndex).getUsedBytes() + (int) MathUtils.ceil(textMetrics.getHeight() + textMetrics.getOffsetX()));
        rows.get(startIndex).getItems().addItem(textMetrics);
    }
}
