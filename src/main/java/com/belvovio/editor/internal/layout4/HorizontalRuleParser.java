/*
 * Recognizes lines that form a horizontal rule and counts each match. A line whose current codes
 * contain 3 is never matched.
 */
package com.belvovio.editor.internal.layout4;

final class HorizontalRuleParser extends ItemCollector {
    private com.belvovio.editor.internal.support.internal.RegexPattern horizontalRulePattern;

    //region Constructor
    HorizontalRuleParser() {
        // Matches up to three leading spaces, then one of -, * or _ repeated at least twice more,
        // with up to two spaces before each repeat. So "* * *" matches but "--" does not.
        horizontalRulePattern = new com.belvovio.editor.internal.support.internal.RegexPattern("^[ ]{0,3}([-*_])(?>[ ]{0,2}\\1){2,}[ ]*$", 8);
    }
    //endregion

    @Override
    protected final boolean matches(LineReader lineReader) {
        if (lineReader.getCurrentCodes().contains(3))
            return false;

        if (horizontalRulePattern.isMatch(lineReader.getCurrentLine())) {
            setCount(getCount() + 1);
            return true;
        }
        return false;
    }

    @Override
    protected final int getUnitSize() {
        return 2;
    }

    @Override
    protected final int getType() {
        return 6;
    }
}
