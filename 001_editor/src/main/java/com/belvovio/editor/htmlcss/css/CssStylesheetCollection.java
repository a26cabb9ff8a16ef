package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.KeyedCollection;

/**
 * Stylesheets keyed by name. CssStylesheet never allows a blank name.
 */
public final class CssStylesheetCollection extends KeyedCollection {
    @Override
    protected Object getKeyForItem(Object item)
    {
        return this.getStylesheetName((CssStylesheet) item);
    }

    protected String getStylesheetName(CssStylesheet stylesheet) {
        return stylesheet.getName();
    }

    public CssStylesheetCollection() {
    }

    /**
     * Null throws.
     */
    public CssStylesheetCollection(CssStylesheet first) {
        if (first == null) {
            throw new NullPointerException("first");
        } else {
            super.addItem(first);
        }
    }
}
