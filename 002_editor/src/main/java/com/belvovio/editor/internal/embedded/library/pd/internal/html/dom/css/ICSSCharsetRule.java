/*
 * Exposes the encoding named by an @charset rule, readable and settable.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An @charset rule.
 */
public interface ICSSCharsetRule extends ICSSRule {
    String getEncoding();

    void setEncoding(String value);
}
