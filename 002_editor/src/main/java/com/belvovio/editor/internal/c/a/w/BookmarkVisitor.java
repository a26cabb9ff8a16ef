/*
 * Abstract callbacks for bookmark start and end nodes, plus a hasContent query whose meaning each
 * subclass defines.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.layout4.BookmarkEnd;
import com.belvovio.editor.internal.layout4.BookmarkStart;

/**
 * Visitor which allows you visit Bookmark nodes.
 */
abstract class BookmarkVisitor {
	abstract void visitBookmarkStart(BookmarkStart bookmarkStart) throws Exception;

	abstract void visitBookmarkEnd(BookmarkEnd bookmarkEnd) throws Exception;

	abstract boolean hasContent();
}
