package com.belvovio.editor.internal.css.internal.values;

/**
 * Lets an implementor expose a StyleSheets instance through getSource.
 */
public interface HasSource {
    StyleSheets getSource();
}
