/*
 * Holds three collections that the constructor creates empty and that the getters hand out by
 * reference, so callers fill and read them directly. They are a list of property records and two
 * integer-keyed maps, one of attributed records and one of streams.
 */
package com.belvovio.editor.internal.c.a.i.internal.context2;

import com.belvovio.editor.internal.layout.model.AttributedRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.FontProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class ResourceContext {

    private final List<PropertyRecord> entries;
    private final Dictionary<Integer, AttributedRecord> objects;
    private final Dictionary<Integer, Stream> streams;

    public ResourceContext() {
        this.entries = new List<PropertyRecord>();
        this.objects = new Dictionary<Integer, AttributedRecord>();
        this.streams = new Dictionary<Integer, Stream>();
    }

    /**
     * Callers must place a FontProperties record at index 0 before calling; any other record type
     * there makes the cast throw ClassCastException.
     */
    public final FontProperties getFirst() {
        return (FontProperties) this.entries.get_Item(0);
    }

    public final List<PropertyRecord> getEntries() {
        return this.entries;
    }

    public final Dictionary<Integer, AttributedRecord> getObjects() {
        return this.objects;
    }

    public final Dictionary<Integer, Stream> getStreams() {
        return this.streams;
    }
}
