/*
 * Content-free token whose text is always the fixed "<![endif]>", whatever span it was built with.
 */
package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

public final class EndIfToken extends HtmlTokenBase {
    public EndIfToken(TextSpan position, HtmlTokenBase pre) {
        super(position, pre);
    }

    @Override
    public String toString() {
        return "<![endif]>";
    }
}
