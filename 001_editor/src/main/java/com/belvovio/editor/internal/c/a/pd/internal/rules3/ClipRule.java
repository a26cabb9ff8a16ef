/*
 * Rewrites part of the list builder through StringExtensions.normalize and returns the content
 * unchanged, so the rule acts only on the builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rules3;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 Normalizes the text of the list builder that follows the clip position.
 */
public class ClipRule extends Rule {
    private final int offset;

    public ClipRule(int offset) {
        this.offset = offset;
    }

    @Override
    public String apply(String content, MarkdownConvertContext context) {
        // Example: block index 2, list depth 3 and offset 1 give clip index 6; the range then ends
        // at the builder length minus 6.
        int clipIndex = context.getBlockIndex() + context.getListDepth() + offset;
        String str = StringExtensions.normalize(context.getListState().getBuilder().substring(clipIndex, 0 + context.getListState().getBuilder().length() - clipIndex));
        // The builder does not change between the substring and the delete, so both calls use the
        // same range; the normalized text then goes to the end of the builder.
        context.getListState().getBuilder().delete(clipIndex, 0 + context.getListState().getBuilder().length() - clipIndex);
        context.getListState().getBuilder().append(str);
        return content;
    }
}
