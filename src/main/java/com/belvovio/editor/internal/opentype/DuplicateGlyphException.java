/*
 * Reports a glyph ID that already exists in a named list. Both constructors build the same message
 * from the name's toString and the collection name. They differ only in whether the wrapped cause
 * is the library Exception type or a RuntimeException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DuplicateGlyphException extends FontParseException {
    public DuplicateGlyphException(ValueObject name, String collectionName, Exception inner) {
        super(buildMessage(name, collectionName), inner);
    }

    public DuplicateGlyphException(ValueObject name, String collectionName, RuntimeException inner) {
        super(buildMessage(name, collectionName), inner);
    }

    private static String buildMessage(ValueObject name, String collectionName) {
        // A null name throws NullPointerException here, before the superclass constructor runs.
        return StringHelper.format("Glyph with ID = {0} already exists in {1} list", new Object[]{name.toString(), collectionName});
    }
}
