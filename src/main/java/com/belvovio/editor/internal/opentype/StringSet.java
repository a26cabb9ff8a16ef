/*
 * Set of strings backed by a dictionary that maps each string to itself. Adding, clearing and
 * removing go straight to that dictionary, and both getKeys and iteration go through its keys.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class StringSet implements IGenericEnumerable<String> {
    // Each string is stored once, as its own key.
    private final Dictionary<String, String> items =
            new Dictionary<String, String>();
    private boolean frozen;

    public final void add(String str) {
        items.addItem(str, str);
    }

    public final void clear() {
        items.clear();
    }

    public final boolean removeItemByKey(String str) {
        return items.removeItemByKey(str);
    }

    public final Dictionary.KeyCollection<String, String> getKeys() {
        return items.getKeys();
    }

    @Override
    public final IGenericEnumerator<String> iterator() {
        return items.getKeys().iterator();
    }

    public final void unfreeze() {
        this.frozen = false;
    }

    public final void freeze() {
        this.frozen = true;
    }
}
