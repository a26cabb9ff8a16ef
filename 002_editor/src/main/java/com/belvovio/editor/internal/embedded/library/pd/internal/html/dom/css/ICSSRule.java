package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A rule of a style sheet (CSSOM CSSRule): its kind, its text, and the sheet and rule that hold it.
 */
public interface ICSSRule {
    short getType();

    String getCSSText();

    void setCSSText(String value);

    ICSSStyleSheet getParentStyleSheet();

    ICSSRule getParentRule();
}
