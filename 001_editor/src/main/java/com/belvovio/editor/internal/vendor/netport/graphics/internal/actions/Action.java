/*
 * Base type for link actions written into content. fromSource turns a style key into an action,
 * and fromName wraps a destination name. A size of 0 selects a destination by name; otherwise the
 * weight picks a GoTo, a predefined reader action or a page number action, and any unrecognized
 * weight yields null, which callers must handle.
 */
package com.belvovio.editor.internal.vendor.netport.graphics.internal.actions;

import com.belvovio.editor.internal.pdf.writer.ContentWriter;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;

public abstract class Action
{
    /**
     * Converts actions kept in the collection to their internal representation.
     */
    public static Action fromSource(TextStyleKey url)
    {
        // With size 0 the key names a destination: a non-bold key becomes a named-destination
        // action and a bold one a GoTo action.
        if (url.getSize() == 0)
        {
            if (!url.isBold())
            {
                return new NamedDestinationAction(url.getName());
            }

            return new GoToAction(url.getName());
        }

        switch (url.getWeight())
        {
            case 0:
                return new GoToAction(url.getName());

            case 1:
                return NamedAction2.nextPage();

            case 2:
                return NamedAction2.prevPage();

            case 3:
                return NamedAction2.firstPage();

            case 4:
            // Weights 4 and 6 both map to the last-page action.
            case 6:
                return NamedAction2.lastPage();

            case 5:
                return NamedAction2.goBack();

            case 7:
                // Flags hold a zero-based page, so flags 0 produce an action for page 1.
                return new PageNumberAction(url.getFlags() + 1);

            default:
                return null;
        }
    }

    /**
     * Initializes named action (link to a predefined
     * or named destination).
     */
    public static Action fromName(String name)
    {
        return new NamedDestinationAction(name);
    }

    public abstract void writeTo(ContentWriter writer);
}
