/*
 * Each call creates a new StyleSheet, sets its namespace URI and returns it typed as StoreAccess.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet;

public class ElementFactory {
    public final StoreAccess createElement(String namespaceUri, String name) {
        StyleSheet element2 = new StyleSheet();
        element2.setNamespaceUri(namespaceUri);
        return element2;
    }
}
