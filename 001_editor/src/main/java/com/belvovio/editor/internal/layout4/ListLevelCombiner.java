/*
 * Indent calculator for list paragraphs; its override supplies a fallback numbered indent or
 * returns null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ListLevelCombiner extends AbstractParagraphIndent {
    ListLevelCombiner(Paragraph paragraph, ScalarValue startIndent, ScalarValue bulletSize,
            ScalarValue suffixSize, ScalarValue tabIndent, boolean inline, boolean firstLine) {
        super(paragraph, startIndent, bulletSize, suffixSize, tabIndent, inline, firstLine);
    }

    @Override
    final ScalarValue traceNumberedIndentFailure(ScalarValue bulletSize,
            ScalarValue suffixSize, ListLevel nextLevel) {
        // Inline with a next level whose trailing character is 0 gives start + bullet + tab +
        // suffix, for example 10+5+20+3 = 38. Any other inline case with a next level gives null.
        // Otherwise an invalid suffix gives start + bullet + suffix.
        if (isInline() && nextLevel != null) {
            if (nextLevel.getTrailingCharacter() == 0) {
                return ScalarValue.add(ScalarValue.add(ScalarValue.add(getStartIndent(), bulletSize),
                        getTabIndent()), suffixSize);
            }
        } else if (NumberUtil.isValid(suffixSize.getValue()) == false) {
            return ScalarValue.add(ScalarValue.add(getStartIndent(), bulletSize), suffixSize);
        }

        return null;
    }

}
