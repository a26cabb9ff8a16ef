/*
 * Comment token with "<!--" and "-->" as delimiters; position, preceding token and content go up
 * to DelimitedNode unchanged.
 */
package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

public final class CommentToken extends DelimitedNode {
    public CommentToken(TextSpan position, HtmlTokenBase pre, String content) {
        super(position, pre, content);
    }

    @Override
    public String getPrefix() {
        return "<!--";
    }

    @Override
    public String getSuffix() {
        return "-->";
    }
}
