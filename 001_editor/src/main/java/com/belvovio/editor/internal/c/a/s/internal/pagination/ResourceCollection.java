/*
 * A resource table tied to a box group. It keeps page descriptions in the order they were added,
 * along with optional border start and end values. Pages are read by index in that order, and the
 * first page is the one at index 0. The border setters store the literal "none" as null.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;

public class ResourceCollection extends ResourceTable
{
    private BoxGroup group;

    private List<PageDescription> pages = new List<PageDescription>();

    private String borderStart;
    private String borderEnd;

    public ResourceCollection(BoxGroup group)
    {
        this.setGroup(group);
    }

    public final void setGroup(BoxGroup value)
    {
        this.group = value;
    }

    public final void addPage(PageDescription page)
    {
        this.pages.addItem(page);
    }

    public final int getPageCount()
    {
        return this.pages.size();
    }

    public final PageDescription getPage(int i)
    {
        return this.pages.get_Item(i);
    }

    public final boolean isFirstPage(PageDescription page)
    {
        // Compares references, so a separate but equal page object does not count as the first
        // page.
        return page == getPage(0);
    }

    public final void setBorderStart(String value)
    {
        // "none" is stored as null. A null argument also ends up stored as null, because it fails
        // the equals test and falls through to the else branch.
        if ("none".equals(value))
        {
            borderStart = null;
        }
        else
        {
            borderStart = value;
        }
    }

    public final void setBorderEnd(String value)
    {
        if ("none".equals(value))
        {
            borderEnd = null;
        }
        else
        {
            borderEnd = value;
        }
    }
}
