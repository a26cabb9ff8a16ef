/*
 * Name-type value holding a token; the string constructor unquotes its argument first, and getText
 * returns the token's text.
 */
package com.belvovio.editor.internal.mail;

class NameWrapper extends BaseValue {
    private final NameToken handle;

    public NameToken getHandle() {
        return this.handle;
    }

    public NameWrapper(String name) {
        this(new NameToken(TextQuoting.unquote(name)));
    }

    public NameWrapper(NameToken name) {
        super(NAME_TYPE);
        this.handle = name;
    }

    @Override
    protected String getText() {
        return getHandle().toString();
    }
}
