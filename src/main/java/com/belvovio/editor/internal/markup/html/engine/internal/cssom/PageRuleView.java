package com.belvovio.editor.internal.markup.html.engine.internal.cssom;

/**
 * The @page rule as its readers see it: its selector text and its declarations.
 */
public interface PageRuleView {
    /**
     * "@page", followed by the page selectors when there are any.
     */
    String getSelectorText();

    void setSelectorText(String text);

    CssDeclarations getDeclarations();
}
