/*
 * Counts closed inline spans on the current line for four markers: underscore, asterisk, backtick
 * and tilde. It reports a match while the running count is positive. The open or closed state of
 * each marker is kept in four flags that carry over between lines, and the flags are cleared when
 * the context reports visible changes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class MarkdownEmphasisCounter extends CountingRule {
    private boolean inAsterisk;
    private boolean inUnderscore;
    private boolean inBacktick;
    private boolean inTilde;

    @Override
    protected final boolean matches(LineContext context) {

        if (context.hasVisibleChanges()) {
            reset();
        }

        char previous = '\0';
        for (int index = 0; index < context.getCurrentLine().length(); index++) {
            char c;
            // A character equal to the previous one is skipped, so a run such as "**" is examined
            // only at its first character.
            if ((c = context.getCurrentLine().charAt(index)) == previous) {
                continue;
            }

            switch (c) {
                case '_':
                    int next = StringUtils.indexOf(context.getCurrentLine(), '_', index + 1);
                    // The underscore toggles unless previous and the character at the next
                    // underscore form a word pair. On closing, 2 is added when the next
                    // underscore, or the line end, lies more than two characters ahead, otherwise
                    // 1. For example, closing at index 4 with the next '_' at 9 adds 2.
                    if (!CharPairChecker.isWordPair(previous, next == -1 ? '\0' : context.getCurrentLine().charAt(next))) {
                        if (inUnderscore) {
                            int position = next == -1 ? context.getCurrentLine().length() : next;
                            setCount(getCount() + (position - index > 2 ? 2 : 1));
                        }

                        inUnderscore = !inUnderscore;
                    }
                    break;
                case '*':
                    if (previous!= '\\' && previous != '/' || index + 1 >= context.getCurrentLine().length() ||  context.getCurrentLine().charAt(index + 1) != '.') {
                        if (inAsterisk) {
                            int position = index;
                            // Measures the run of asterisks that starts here. A run longer than
                            // two adds 2, so "***" adds 2 while "**" adds 1.
                            while (position < context.getCurrentLine().length() &&  context.getCurrentLine().charAt(position) == '*') {
                                position++;
                            }
                            setCount(getCount() + (position - index > 2 ? 2 : 1));
                        }

                        inAsterisk = !inAsterisk;
                    }

                    break;
                case '`':
                    // Backticks and tildes add 1 on each closing occurrence.
                    if (inBacktick) {
                        setCount(getCount() + 1);
                    }

                    inBacktick = !inBacktick;
                    break;
                case '~':
                    if (inTilde) {
                        setCount(getCount() + 1);
                    }

                    inTilde = !inTilde;
                    break;
            }

            previous = c;
        }

        // The count comes from the base class and is not reset here, so it accumulates across
        // calls.
        return getCount() > 0;
    }

    @Override
    protected final int getUnitSize() {
        return 1;
    }

    @Override
    protected final int getType() {
        return 2;
    }

    private void reset() {
        inAsterisk = false;
        inUnderscore = false;
        inBacktick = false;
        inTilde = false;
    }
}
