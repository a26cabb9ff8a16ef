package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * The recipients of a mail-merge data source that carry their own settings, in the order they
 * were read.
 */
public class OdsoRecipientDataCollection extends ArrayList<OdsoRecipientData>
{
    public final int getCount()
    {
        return size();
    }

    final OdsoRecipientDataCollection deepClone()
    {
        OdsoRecipientDataCollection clone = new OdsoRecipientDataCollection();
        for (OdsoRecipientData item : this)
            clone.add(item.deepClone());
        return clone;
    }
}
