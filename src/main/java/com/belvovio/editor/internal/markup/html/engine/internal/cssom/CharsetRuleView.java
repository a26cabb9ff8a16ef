package com.belvovio.editor.internal.markup.html.engine.internal.cssom;

/**
 * The @charset rule as its readers see it: the character set name it declares.
 */
public interface CharsetRuleView {
    String getCharset();

    void setCharset(String value);
}
