package com.belvovio.editor.internal.c.a.pd.internal.markdown.states;

/**
 * The writing state of a list: added by the outermost list and removed when it ends, so that the output knows
 * it is inside a list.
 */
public class ListState {
    public ListState() {
    }
}
