package com.belvovio.editor.internal.c.a.pd.internal.markdown.states;

/**
 * The writing state of a code span: it sees the text written inside the span and counts the longest run of
 * backticks in it, so that the span can be closed with a longer run than any it contains.
 */
public class CodeSpanState {
    private int count;
    private int run;

    public CodeSpanState() {
    }

    /** Takes note of text written inside the code span. */
    public void append(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '`') {
                run++;
                if (run > count) {
                    count = run;
                }
            } else {
                run = 0;
            }
        }
    }

    /** The longest run of backticks written inside the code span so far. */
    public int getCount() {
        return count;
    }
}
