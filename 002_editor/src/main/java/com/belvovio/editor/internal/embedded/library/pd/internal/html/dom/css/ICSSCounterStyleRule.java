package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An @counter-style rule and the descriptors its implementations share.
 */
public interface ICSSCounterStyleRule extends ICSSRule {
    String getName();

    String getCounterType();

    String getGlyphs();

    String getPrefix();

    String getSuffix();

    String getFallback();
}
