package com.belvovio.editor.internal.c.a.pd.internal.rules3;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;

/**
 Determines the length of an inline code fence.
 */
public class CodeFenceRule extends Rule {
    /**
     Returns the maximum number of consecutive ticks (`) characters found in a code fence token.
     */
    private int maxFenceLength;

    public int getMaxFenceLength() {
        return maxFenceLength;
    }

    private void setMaxFenceLength(int value) {
        maxFenceLength = value;
    }

    @Override
    public String apply(String content, MarkdownConvertContext context) {
        // Track the longest run of backticks in the content.
        for (int i = 0; i < content.length(); i++) {
            // The count starts at 1 for the tick at i. The inner loop moves i past the whole run,
            // so each run is counted once.
            int count = 1;
            if (content.charAt(i) == '`') {
                while (i + 1 < content.length() && content.charAt(i + 1) == '`') {
                    i++;
                    count++;
                }

                // The maximum is never reset, so a reused instance reports the longest run over
                // every content it has seen. For example, "a``b```" gives 3.
                if (count > getMaxFenceLength()) {
                    setMaxFenceLength(count);
                }
            }
        }

        return content;
    }
}
