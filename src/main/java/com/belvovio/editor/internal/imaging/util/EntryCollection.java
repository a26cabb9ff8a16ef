/*
 * Keeps an ordered list of EntryInfo records, each holding a bullet symbol, line gap, bullet gap
 * and two positions. When asked to merge, a duplicate entry is not stored; its text range is
 * deleted from a PieceTable instead.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class EntryCollection {
    private final List<EntryInfo> entries = new List<EntryInfo>(8);

    public final EntryInfo get(int index) {
        return this.entries.get_Item(index);
    }

    public final void addOrMerge(String bulletSymbol, String lineGap, String bulletGap, int startPos, int newTextLength, PieceTable pt, boolean merge) {
        if (merge) {
            for (int i = 0; i < this.entries.size(); i++) {
                EntryInfo en = this.entries.get_Item(i);
                // Only bullet symbol and line gap are compared; for the first match, newTextLength
                // - startPos characters are deleted at startPos (10 and 25 delete 15) and nothing
                // is added.
                if (StringHelper.areEqual(bulletSymbol, en.first) && StringHelper.areEqual(lineGap, en.second)) {
                    pt.deleteRange(startPos, newTextLength - startPos);
                    return;
                }
            }
        }
        this.entries.addItem(new EntryInfo(bulletSymbol, lineGap, bulletGap, startPos, newTextLength));
    }

    public final int size() {
        return this.entries.size();
    }

    public final void clear() {
        this.entries.clear();
    }
}
