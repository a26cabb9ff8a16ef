/*
 * Caches MetricsEntry objects per pair of DocumentHost and EditableFont, building each one through
 * MetricsFactory on first request and serving later requests for an equal pair from the
 * dictionary. dispose empties the dictionary and then drops it, so dispose must be the last call
 * made on an instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fallback;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.MetricsEntry;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.MetricsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.MetricsSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;

public class MetricsCache implements MetricsSource {

    private Dictionary2<KeyValuePair2<DocumentHost, EditableFont>, MetricsEntry> cache;

    public MetricsCache() {
        cache = new Dictionary2<KeyValuePair2<DocumentHost, EditableFont>, MetricsEntry>();
    }


    @Override
    public void dispose() {
       cache.clear();
       cache = null;
    }

    @Override
    public MetricsEntry getOrCreate(DocumentHost host, EditableFont font) {
        KeyValuePair2<DocumentHost, EditableFont> key = new KeyValuePair2<DocumentHost, EditableFont>(host, font);
        // Lookups use a KeyValuePair2 of host and font, so two requests share an entry only when
        // their pairs compare equal in the dictionary.
        if (cache.containsKey(key.copy())) {
            return cache.get_Item(key.copy());
        }

        MetricsEntry entry = MetricsFactory.create(host, font);
        // A null result from the factory is returned but not stored, so the next call for the same
        // pair asks the factory again.
        if (entry != null) {
            cache.set_Item(key.copy(), entry);
        }

        return entry;
    }

}
