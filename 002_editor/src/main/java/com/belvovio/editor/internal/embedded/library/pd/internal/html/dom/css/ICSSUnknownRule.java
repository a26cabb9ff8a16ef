package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An at-rule the parser does not know, kept as text.
 */
public interface ICSSUnknownRule extends ICSSRule {
}
