/*
 * Prefixes quoted text with one "> " per quote level, and adds the prefix length to the list depth
 * when a loose block starts at the current block index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rules3;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 Prefixes each line of the content with a "> " marker for every quote level.
 */
public class BlockquoteRule extends Rule {
    @Override
    public String apply(String content, MarkdownConvertContext context) {
        String indentIncrement = StringExtensions.Empty;
        String result = StringExtensions.Empty;

        for (int i = 0; i < context.getLevel(); i++) {
            indentIncrement += "> ";
        }

        // Only loose blocks prefix the first line; otherwise only the lines after a newline get
        // the prefix.
        if (context.isLoose()) {
            if (context.getListState().getBuilder().length() == context.getBlockIndex()) {
                context.setListDepth(context.getListDepth() + indentIncrement.length());
            }

            result = indentIncrement;
        }

        result += content.replace("\n", "\n" + indentIncrement);
        // A trailing newline would leave a dangling prefix, so it is cut; for example, level 1,
        // loose, "a\nb\n" gives "> a\n> b\n".
        if (StringExtensions.endsWith(content, "\n", (short)4) && indentIncrement.length() != 0) {
            result = result.substring(0, 0 + result.length() - indentIncrement.length());
        }

        return result;
    }
}
