/*
 * Models a CSS @charset rule node that holds one charset name and prints it back as rule text.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CharsetRuleView;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;

/**
 * CSS @charset rule implementation.
 */
class CharsetRule extends CssNode implements CharsetRuleView {
    /**
     * Starts as StringHelper.EMPTY and changes only through setCharset, which stores the value as
     * given.
     */
    private String charset;

    public CharsetRule(CssStyleContext context, ICssNode parent) {
        super(context, parent, (short) 2);
        this.charset = StringHelper.EMPTY;
    }

    @Override
    public String getText() {
        // The name is wrapped in double quotes and followed by a semicolon, so a charset of UTF-8
        // prints as @charset "UTF-8";.
        return StringHelper.format("@charset \"{0}\";", new Object[]{this.charset});
    }

    @Override
    public void setText(String value) {
        throw new NotImplementedException();
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public void setCharset(String value) {
        this.charset = value;
    }
}
