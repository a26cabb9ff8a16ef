/*
 * Groups the collections one rendering pass shares: an ordered list of records, plus pages and
 * streams each keyed by an integer. The constructor creates all three empty. Each getter returns
 * the field itself rather than a copy, so callers fill and change this state in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FlagBlock;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public final class RenderState {
    private final ObjectList<BaseRecord> items;
    private final Dictionary2<Integer, Page2> pages;
    private final Dictionary2<Integer, Stream2> streams;

    public RenderState() {
        items = new ObjectList<BaseRecord>();
        pages = new Dictionary2<Integer, Page2>();
        streams = new Dictionary2<Integer, Stream2>();
    }

    /**
     * The first record must already be present and be a FlagBlock, or the cast throws
     * ClassCastException.
     */
    public final FlagBlock getFirst() {
        return (FlagBlock) items.get_Item(0);
    }

    public final ObjectList<BaseRecord> getItems() {
        return items;
    }

    public final Dictionary2<Integer, Page2> getPages() {
        return pages;
    }

    public final Dictionary2<Integer, Stream2> getStreams() {
        return streams;
    }
}
