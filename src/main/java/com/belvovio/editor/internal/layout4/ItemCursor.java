/*
 * A cursor over a list of RTF tokens that starts before the first token and yields
 * RtfToken.endMarker once its position passes the end of the list.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ItemCursor extends CursorBase
{
    private ArrayList<RtfToken> items;
    private int position;

    ItemCursor(ArrayList<RtfToken> items)
    {
        this.items = items;
        this.position = -1;
    }

    @Override
    final RtfToken getCurrent()
    {
        // The position never grows past the list size, so repeated calls at the end keep returning
        // endMarker.
        if (position < items.size())
        {
            position++;
        }
        return (position < items.size()) ? items.get(position) : RtfToken.endMarker;
    }

    @Override
    final void advance()
    {
        if (position >= 0)
        {
            position--;
        }
    }
}
