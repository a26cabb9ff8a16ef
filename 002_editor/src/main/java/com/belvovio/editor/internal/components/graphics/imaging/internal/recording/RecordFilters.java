/*
 * Holds a static registry of record filters, filled once when the class loads, and install passes
 * that registry to FilterSetup.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.recording;

import com.belvovio.editor.internal.components.graphics.imaging.internal.containers.KeyedRegistry;
import com.belvovio.editor.internal.components.graphics.imaging.internal.filtering.FilterSetup;
import com.belvovio.editor.internal.components.graphics.imaging.internal.filtering.FlagFilter;
import com.belvovio.editor.internal.components.graphics.imaging.internal.filtering.RecordFilter;

public final class RecordFilters {
    private static final KeyedRegistry<RecordFilter> keyedRegistry = new KeyedRegistry<>();

    private RecordFilters() {
    }

    static {
        // Key 512 maps to a flag filter and key 1 to a name filter that rejects records named
        // endRecording.
        keyedRegistry.add(512, new FlagFilter(8390916));
        keyedRegistry.add(1, new NameFilter("endRecording"));
    }

    public static void install() {
        FilterSetup.apply(keyedRegistry);
    }
}
