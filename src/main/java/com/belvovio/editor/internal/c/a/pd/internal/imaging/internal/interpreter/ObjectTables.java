package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Holds two maps, PsArray to ArraySegment and PsDictionary to PsDictionary. The getters return the
 * live maps, so every caller reads and changes the same entries.
 */
public class ObjectTables {
    private final Dictionary2<PsArray, ArraySegment<Object>> bindings;
    private final Dictionary2<PsDictionary, PsDictionary> aliases;

    public ObjectTables() {
        this.bindings = new Dictionary2<PsArray, ArraySegment<Object>>();
        this.aliases = new Dictionary2<PsDictionary, PsDictionary>();
    }

    public final Dictionary2<PsArray, ArraySegment<Object>> getBindings() {
        return this.bindings;
    }

    public final Dictionary2<PsDictionary, PsDictionary> getAliases() {
        return this.aliases;
    }
}
