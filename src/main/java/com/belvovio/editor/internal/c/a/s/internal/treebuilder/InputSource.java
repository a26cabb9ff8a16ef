package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

/**
 * Input of the tree builder; its Reader hands HtmlEntities.decodeEntity one UTF-16 character a call.
 */
public final class InputSource {
    private InputSource() {
    }

    public interface Reader {
        int read();
    }
}
