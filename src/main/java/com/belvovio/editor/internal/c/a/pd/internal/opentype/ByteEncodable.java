package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A token parser that reads a counted run of bytes: TokenParser counts each step in count and
 * accepts an end token only once count reaches limit (set by begin from the parent's operand stack).
 */
interface ByteEncodable {
    int getCount();

    void setCount(int value);

    int getLimit();

    void setLimit(int value);
}
