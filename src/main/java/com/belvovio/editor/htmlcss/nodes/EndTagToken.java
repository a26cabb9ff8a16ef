/*
 * End tag token that renders itself from the tag name and the missing-bracket flag held by
 * TagNode.
 */
package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EndTagToken extends TagNode {
    public EndTagToken(TextSpan position,
                       HtmlTokenBase pre,
                       String tagName,
                       boolean noClosingBracket) {
        super(position, pre, tagName, noClosingBracket);
    }

    @Override
    public String toString() {
        // For tag name "td" this yields "</td>", or "</td" when noClosingBracket is set.
        return StringExtensions.format("</{0}{1}",
                super.getTagName(),
                super.isNoClosingBracket()
                        ? StringExtensions.Empty
                        : ">");
    }
}
