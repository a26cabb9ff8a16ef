/*
 * Pairs a style value type with an optional text store, and passes reads and writes of stored text
 * straight to that store.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.StyleValueType;
import com.belvovio.editor.internal.markup.html.engine.internal.support.TextStore;

public class StyleValueHolder implements ValueAccessor {
    private StyleValueType value;

    /**
     * Set only by the two-argument constructor. The single-argument form leaves it null, so the
     * stored-text methods need a holder built with a store.
     */
    private TextStore store;

    public StyleValueHolder(StyleValueType type, final TextStore store) {
        this(type);
        this.store = store;
    }

    public StyleValueHolder(StyleValueType type) {
        this.value = type;
    }

    @Override
    public String getStringValue() {
        throw new NotImplementedException();
    }

    @Override
    public StyleValueType getValueType() {
        // Returns the type given at construction. Nothing changes it afterwards.
        return this.value;
    }

    @Override
    public String getStoredText() {
        return store.getText();
    }

    @Override
    public void setStoredText(final String value) {
        store.setText(value);
    }

    @Override
    public TextStore getStore() {
        return store;
    }
}
