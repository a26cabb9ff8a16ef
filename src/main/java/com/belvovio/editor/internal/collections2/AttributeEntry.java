package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;

/**
 * The key/value pair (System.Collections.DictionaryEntry) that Hashtable2 of this package hands out;
 * it is collections3's DictionaryEntry2 under the name its callers use.
 */
public class AttributeEntry extends DictionaryEntry2<Object, Object> {

    public AttributeEntry(Object key, Object value) {
        super(key, value);
    }

    /**
     * A copy of this pair (DictionaryEntry is a value type: changing the copy leaves the stored entry as it is).
     */
    public AttributeEntry unwrap() {
        return new AttributeEntry(getKey(), getValue());
    }
}
