/*
 * Base of all HTML tokens: each holds its fixed source span plus previous and next links and the
 * owning container, which HtmlTokensContainer rewrites as it appends, inserts and removes tokens.
 */
package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

public abstract class HtmlTokenBase {
    private final TextSpan position;
    private HtmlTokenBase previous;
    private HtmlTokenBase next;
    private HtmlTokensContainer container;

    /**
     * Only the position and previous link are set here; next and container stay null until a
     * container adopts the token.
     */
    protected HtmlTokenBase(TextSpan span, HtmlTokenBase previous) {
        this.position = span;
        this.previous = previous;
    }

    public final HtmlTokenBase getPrevious() {
        return this.previous;
    }

    public final void setPrevious(HtmlTokenBase value) {
        this.previous = value;
    }

    public final HtmlTokenBase getNext() {
        return this.next;
    }

    public final void setNext(HtmlTokenBase value) {
        this.next = value;
    }

    public final TextSpan getPosition() {
        return this.position;
    }

    public final HtmlTokensContainer getContainer() {
        return this.container;
    }

    public final void setContainer(HtmlTokensContainer value) {
        this.container = value;
    }

    @Override
    public abstract String toString();
}
