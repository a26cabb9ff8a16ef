package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Receives each parse node once it has been parsed (ParseNode reports itself to its listener).
 */
interface ParseCallback {
    void accept(Object node);
}
