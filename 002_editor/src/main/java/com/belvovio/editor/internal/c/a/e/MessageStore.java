/*
 * Loads a message store's properties eagerly. The constructor walks the record source once and
 * turns each non-null entry into a property keyed by the entry key. The getters then read raw
 * bytes from that collection by tag and return null when a tag is absent.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 Represents the MAPI Message Store.
 */
public class MessageStore {
    private final MapiKey sequenceKey = new MapiKey(33);
    private final MapiPropertyCollection properties = new MapiPropertyCollection();
    private final MapiRecordSource source;

    MessageStore(MapiRecordSource source) {
        Guard.notNull(source, StringLookup.decode(new byte[]{}));
        this.source = source;
        IGenericEnumerator<MapiRecordEntry> iterator = this.source.getEnumerator();
        while (iterator.hasNext()) {
            MapiRecordEntry entry = iterator.next();
            if (entry == null) {
                continue;
            }
            // Unlike MessageInfo, no exception is caught here, so one entry that fails to convert
            // aborts construction.
            getProperties().add(entry.getKey(), entry.toProperty());
        }
    }
    /**
     * Gets the properties.
     
     The properties.
     */
    public final MapiPropertyCollection getProperties() {
        return properties;
    }

    /**
     * Gets the entry id.
     
     The entry id.
     */
    final byte[] getEntryId() {
        return properties.containsKey(267976962) ? properties.get(267976962L).getData() : null;
    }
    final byte[] getSearchKey() {
        return properties.containsKey(903872770) ? properties.get(903872770L).getData() : null;
    }
}
