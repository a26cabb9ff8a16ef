/*
 * Keeps filtered line text only when it contains none of the closing tags for script, pre or
 * style.
 */
package com.belvovio.editor.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.RuleRef;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Отбрасывает содержимое, в котором есть закрывающий тег script, pre или style.
 */
class HtmlSafeProcessor extends FilteredProcessor {

    public RuleRef<ParseContext> getOutputType() {
        return MarkupRule.IndentedCodeRule;
    }

    @Override
    protected boolean accept(String content) {
        // All three lookups must return -1 for the text to be kept, so "a</pre>b" is rejected
        // while "<pre>" alone is kept.
        return StringUtil.indexOf(content, "</script>", (short) 5) == -1 &&
                StringUtil.indexOf(content, "</pre>", (short) 5) == -1 &&
                StringUtil.indexOf(content, "</style>", (short) 5) == -1;
    }

    @Override
    public Rule getProcessor() {
        return getOutputType();
    }

}
