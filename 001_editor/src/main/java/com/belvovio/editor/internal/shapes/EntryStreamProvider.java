/*
 * Serves entry streams from a list of ElementInfo entries set through setStreams: initStream finds
 * the entry whose name ends with the options' default path and hands it to the options,
 * closeStream does nothing, and closeStreams closes every entry stream that is not null. The list
 * must be set before initStream or closeStreams is called.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.StreamProviderOptions;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;

class EntryStreamProvider implements IStreamProvider {
    @Override
    public void initStream(StreamProviderOptions options) throws Exception {
        options.stream = findStream(options.getDefaultPath());
    }

    @Override
    public void closeStream(StreamProviderOptions options) {
    }

    private ArrayList streams;

    public ArrayList getStreams() {
        return streams;
    }

    public void setStreams(ArrayList value) {
        streams = value;
    }

    // Returns the first entry whose name ends with the given path, rewound to its start.
    private InputStreamSource findStream(String name) throws Exception {
        for (ElementInfo entry : ((ArrayList<ElementInfo>) streams)) {
            if (entry.name != null && entry.name.endsWith(name)) {
                // Rewinding to offset 0 means a stream that was read earlier is served again from
                // its start.
                entry.value.seek((long)0, 0);
                return entry.value;
            }
        }
        return null;
    }

    void closeStreams() throws Exception {
        for (ElementInfo entry : ((ArrayList<ElementInfo>) streams)) {
            if (entry.value != null)
                entry.value.close();
        }
    }
}
