package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A layout manager of the formatting tree: it owns the list of its child managers and may create
 * further children on demand while they are walked.
 */
public interface LabelInfo
{
    /**
     * The child managers created so far.
     */
    List<LabelInfo> getItems();

    /**
     * Creates the children that follow the given position; true when at least one was added.
     */
    boolean canFetch(int index);
}
