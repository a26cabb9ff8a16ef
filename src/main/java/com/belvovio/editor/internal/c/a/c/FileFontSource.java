/*
 * A font source backed by one file path: its font list holds a single FontFileEntry for that path,
 * and a copy shares the same path.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.font.tables.FontFileEntry;
import java.util.ArrayList;

public class FileFontSource extends FontSourceBase
{
    private String filePath;

    public FileFontSource(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFilePath()
    {
        return this.filePath;
    }

    @Override
    public int getType()
    {
        // Returns the fixed type code 0, which identifies this source kind to FontSourceBase
        // callers.
        return 0;
    }

    @Override
    FontSourceBase createCopy()
    {
        return new FileFontSource(this.filePath);
    }

    @Override
    ArrayList getFontList()
    {
        // Builds a new list on every call, so callers may change it without affecting this source.
        ArrayList list = new ArrayList();
        ListUtil.add(list, new FontFileEntry(this.filePath));
        return list;
    }
}
