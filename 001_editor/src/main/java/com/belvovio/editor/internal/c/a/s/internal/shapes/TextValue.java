/*
 * Property holding a string that setText never lets be null, and both constructors go through
 * setText. Property() and cloneT duplicate it through the protected copy constructor, which runs
 * the base-class copy constructor before copying the text.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class TextValue extends Property {
    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        if (null == value) {
            throw new ArgumentNullException("value");
        }

        this.text = value;
    }

    public TextValue(String value) {
        this.setText(value);
    }

    @Override
    public Property Property() {
        return new TextValue(this);
    }

    protected TextValue(TextValue tv) {
        super(tv);
        this.setText(tv.text);
    }

    @Override
    public Object cloneT() {
        return this.Property();
    }
}
