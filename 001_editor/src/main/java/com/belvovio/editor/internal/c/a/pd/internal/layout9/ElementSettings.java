/*
 * Holds the settings for one element as plain mutable fields, read and written through getters and
 * setters with no checks and no link between fields. The properties object is created once with
 * the settings and never replaced, so callers change it in place through the returned reference.
 * Every other value can be overwritten at any time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.foundation.rendering.PageSurface;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ElementSettings
{
    private final ElementProperties props = new ElementProperties();
    private int index = 0;
    private PageSurface page;
    /**
     * Width and height each start at 192. Name, title, stream and page stay null, and index stays
     * 0, until their setters are called.
     */
    private int width = 192;
    private int height = 192;
    private String name = null;
    private String title = null;
    private Stream stream = null;

    public ElementSettings()
    {
    }

    public ElementProperties getProps()
    {
        return props;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int value)
    {
        index = value;
    }

    public PageSurface getPage()
    {
        return page;
    }

    public void setPage(PageSurface value)
    {
        page = value;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        title = value;
    }

    public Stream getStream()
    {
        return stream;
    }

    public void setStream(Stream value)
    {
        stream = value;
    }
}
