/*
 * Bundles a names array with a NameValuePair array. Both arrays are stored and returned as the
 * same references, so caller changes stay visible.
 */
package com.belvovio.editor.internal.presentation;

class ArrayPair {
    private final String[] names;
    private final NameValuePair[] items;

    public ArrayPair(String[] names, NameValuePair[] items) {
        this.names = names;
        this.items = items;
    }

    public final String[] getNames() {
        return this.names;
    }

    public final NameValuePair[] getItems() {
        return this.items;
    }
}
