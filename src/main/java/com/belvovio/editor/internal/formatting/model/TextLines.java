package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;

/**
 * The "Lines" sub-dictionary of a LinesAndCookies entry. Its entries are kept as read and written
 * back unchanged; a new one starts empty.
 */
public class TextLines extends DictionaryObject {

    public TextLines(Dictionary<String, Object> dict) {
        super(dict);
    }

    public TextLines() {
    }
}
