package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.WorksheetCollection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rich text of a cell, comment or shape: its text and its runs (FontSetting), each with its
 * own font, kept in order of their start and without overlap.
 */
class FontSettingCollection implements Iterable<FontSetting>
{
    String text;
    private WorksheetCollection worksheets;
    private ArrayList<FontSetting> runs = new ArrayList<FontSetting>();

    FontSettingCollection(WorksheetCollection worksheets)
    {
        this.worksheets = worksheets;
    }

    String getText()
    {
        return text;
    }

    /**
     * Returns the run of the characters [start, start + length), made when it does not stand yet;
     * the runs it overlaps keep only their parts outside it (with their fonts).
     */
    FontSetting getRun(int start, int length)
    {
        int end = start + length;
        int at = 0;
        for (int i = 0; i < runs.size(); )
        {
            FontSetting run = runs.get(i);
            int runStart = run.getStartIndex();
            int runEnd = runStart + run.getLength();
            if (runStart == start && runEnd == end)
                return run;
            if (runEnd <= start)
            {
                at = ++i;
                continue;
            }
            if (runStart >= end)
                break;
            runs.remove(i);
            if (runStart < start)
            {
                runs.add(i++, part(run, runStart, start - runStart));
                at = i;
            }
            if (runEnd > end)
            {
                runs.add(i, part(run, end, runEnd - end));
                break;
            }
        }
        FontSetting created = new FontSetting(start, length, worksheets);
        runs.add(at, created);
        return created;
    }

    private FontSetting part(FontSetting run, int start, int length)
    {
        FontSetting part = new FontSetting(start, length, worksheets);
        part.copyFrom(run, null);
        return part;
    }

    int getCount()
    {
        return runs.size();
    }

    FontSetting get(int index)
    {
        return runs.get(index);
    }

    @Override
    public Iterator<FontSetting> iterator()
    {
        return runs.iterator();
    }
}
