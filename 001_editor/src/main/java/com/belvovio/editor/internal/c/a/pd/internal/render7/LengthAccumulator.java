/*
 * Keeps a running total of added lengths and records each length with its area's text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render7;

import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.FoAreaBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class LengthAccumulator
{
    private int totalLength = 0;

    private GenericList<LengthEntry> entries = null;

    public void addEntry(FoAreaBase area, int length)
    {
        totalLength += length;
        // The list is created on the first addEntry, so it stays null until then.
        if (entries == null)
        {
            entries = new GenericList<LengthEntry>();
        }

        entries.addItem(new LengthEntry(area.getText(), length));
    }
}
