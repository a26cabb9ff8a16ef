/*
 * Holds three collections for one instance: a list of records, and graphics objects and streams,
 * each keyed by an integer id. Each field is final and each getter returns the field itself, so
 * callers add and remove entries on these live collections.
 */
package com.belvovio.editor.internal.c.a.e.internal.state2;

import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsNode;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class ResourceTable {
    private final List<BaseRecord> records = new List<>();

    private final Dictionary<Integer, GraphicsNode> objects = new Dictionary<>();

    private final Dictionary<Integer, Stream> streams = new Dictionary<>();

    public List<BaseRecord> getRecords() {
        return records;
    }

    public Dictionary<Integer, GraphicsNode> getObjects() {
        return objects;
    }

    public Dictionary<Integer, Stream> getStreams() {
        return streams;
    }
}
