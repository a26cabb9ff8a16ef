/*
 * Wraps a string so it can be enumerated as CharPair values. Each iterator() call starts a fresh
 * TextElementEnumerator over the same text, so separate passes do not interfere.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

class TextRunIterable implements IGenericEnumerable<CharPair> {
    public final String text;

    public TextRunIterable(String text) {
        this.text = text;
    }

    @Override
    public final IGenericEnumerator<CharPair> iterator() {
        return new TextElementEnumerator(text);
    }
}
