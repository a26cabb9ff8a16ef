/*
 * Conditional-if token reporting "<![if ", with its trailing space, and "]>" as delimiters, with
 * position, preceding token and content handled by DelimitedNode.
 */
package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

public final class ConditionalIfToken extends DelimitedNode {
    public ConditionalIfToken(TextSpan position, HtmlTokenBase pre, String content) {
        super(position, pre, content);
    }

    @Override
    public String getPrefix() {
        return "<![if ";
    }

    @Override
    public String getSuffix() {
        return "]>";
    }
}
