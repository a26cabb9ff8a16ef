/*
 * Holds font entries keyed by font object id, plus two flags. populated turns true on the first
 * addEntry and false on clear, while initialized changes only through setInitialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.IoFont;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class FontRegistry implements IFontRegistry {
    private boolean populated = false;
    private Dictionary2<Integer, FontEntry> entries = new Dictionary2<Integer, FontEntry>();
    private boolean initialized = false;


    //region IFontRegistry Members

    @Override
    public final boolean isPopulated() {
        return populated;
    }

    @Override
    public final void addEntry(IoFont obj, boolean bool) {
        if (!populated)
            populated = true;

        // The first entry for an id wins, and a later font with the same id is ignored along with
        // its flag.
        if (!this.entries.containsKey(obj.getObjectId()))
            entries.addItem(Integer.valueOf(obj.getObjectId()), new FontEntry(obj, bool));
    }

    @Override
    public final void clear() {
        // clear leaves initialized as it is.
        entries.clear();
        populated = false;
    }

    @Override
    public final Dictionary2<Integer, FontEntry> getEntries() {
        // Returns the live map, so changes made by callers affect the registry.
        return entries;
    }

    @Override
    public final boolean isInitialized() {
        return initialized;
    }

    @Override
    public final void setInitialized(boolean value) {
        this.initialized = value;
    }

    //endregion
}
