/*
 * Doctype token whose opening delimiter is the shared DOCTYPE_PREFIX and whose closing delimiter
 * is a single ">".
 */
package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class DoctypeToken extends DelimitedNode {

    /**
     * Concatenates "<!" and "DOCTYPE" once at class load into "<!DOCTYPE".
     */
    public static final String DOCTYPE_PREFIX = StringExtensions.concat(new String[]{"<!", "DOCTYPE"});

    public DoctypeToken(TextSpan position, HtmlTokenBase pre, String content) {
        super(position, pre, content);
    }

    @Override
    public String getPrefix() {
        return DOCTYPE_PREFIX;
    }

    @Override
    public String getSuffix() {
        return ">";
    }
}
