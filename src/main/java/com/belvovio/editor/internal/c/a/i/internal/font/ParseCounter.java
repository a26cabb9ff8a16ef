package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * A parse node that counts what it consumes: ParseNode resets the counter, raises it on each
 * enterNode, sets the limit from the number read before the node, and lets the node close only once
 * the counter has reached the limit.
 */
interface ParseCounter {
    int getCounter();

    void setCounter(int value);

    int getLimit();

    void setLimit(int value);
}
