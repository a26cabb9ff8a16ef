package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Told when a parse node starts, before the node's own start work.
 */
interface ParseStartHandler {
    void onStart(ParseNode node);
}
