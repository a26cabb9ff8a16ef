package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;

/**
 * A node kept as plain CSS text (type WHITESPACE). getText returns the text exactly as last set,
 * and null before any set.
 */
class WhitespaceRule extends CssNode {
    private String text;

    public WhitespaceRule(CssStyleContext context, ICssNode parent) {
        super(context, parent, (short) WHITESPACE);
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String value) {
        this.text = value;
    }
}
