/*
 * CDATA section token whose delimiters are "<![CDATA[" and "]]>", passing position, preceding
 * token and content up to DelimitedNode.
 */
package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

public final class CdataToken extends DelimitedNode {
    public CdataToken(TextSpan position, HtmlTokenBase pre, String content) {
        super(position, pre, content);
    }

    @Override
    public String getPrefix() {
        return "<![CDATA[";
    }

    @Override
    public String getSuffix() {
        return "]]>";
    }
}
