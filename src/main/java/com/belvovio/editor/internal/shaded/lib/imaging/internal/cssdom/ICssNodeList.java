package com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * The ordered nodes of a style sheet or of a grouping rule.
 */
public interface ICssNodeList extends IGenericEnumerable<ICssNode> {
    long getCount();

    /**
     * The node at the index, or null when the index is out of range.
     */
    ICssNode getNode(int index);
}
