package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

/**
 * The line settings of the block that encloses a context: the indent its lines start with.
 */
public class LineOptions {
    private final int indent;

    LineOptions(int indent) {
        this.indent = indent;
    }

    public int getIndent() {
        return indent;
    }
}
