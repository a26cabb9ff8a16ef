package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;

/**
 * Layout item holding a piece of text.
 */
public class TextNode extends LayoutItem {

    private String text;

    /**
     * Stores the text as given; null is not rejected here.
     */
    public TextNode(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
