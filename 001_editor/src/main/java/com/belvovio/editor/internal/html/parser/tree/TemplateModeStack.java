package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;

import java.util.ArrayList;

/**
 * The stack of template insertion modes of tree construction: the mode pushed last is the
 * current template insertion mode.
 */
public class TemplateModeStack {
    private final ArrayList<InsertionMode> modes = new ArrayList<InsertionMode>();

    public void push(InsertionMode mode) {
        modes.add(mode);
    }

    /**
     * Removes the mode pushed last. The stack must not be empty.
     */
    public InsertionMode pop() {
        return modes.remove(modes.size() - 1);
    }

    public int size() {
        return modes.size();
    }

    /**
     * The mode pushed last. The stack must not be empty.
     */
    public InsertionMode getTop() {
        return modes.get(modes.size() - 1);
    }
}
