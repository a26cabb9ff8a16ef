package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

/**
 * A type of this traversal contract that Factory, Range, Selection and TreeNode name in their
 * signatures; no caller uses a member of it yet.
 */
public interface TreeWalker {
}
