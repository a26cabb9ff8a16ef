/*
 * Exposes a single getter that returns an ErrorSink from getTable.
 */
package com.belvovio.editor.internal.opentype;

public interface LookupProvider {
    ErrorSink getTable();
}
