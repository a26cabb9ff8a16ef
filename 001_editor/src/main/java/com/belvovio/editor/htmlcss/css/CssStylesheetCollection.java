/*
 * Holds stylesheets keyed by each one's name, so a stylesheet is found by the name given when it
 * was constructed.
 */
package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.KeyedCollection;

public final class CssStylesheetCollection extends KeyedCollection<String, CssStylesheet> {
    @Override
    protected String getKeyForItem(CssStylesheet item)
    {
        return this.getStylesheetName(item);
    }

    protected String getStylesheetName(CssStylesheet stylesheet) {
        return stylesheet.getName();
    }

    public CssStylesheetCollection() {
    }

    /**
     * Rejects a null first stylesheet before adding it.
     */
    public CssStylesheetCollection(CssStylesheet first) {
        if (first == null) {
            throw new NullPointerException("first");
        } else {
            super.addItem(first);
        }
    }
}
