/*
 * Receives bookmark start and end nodes, either of which may throw; implementations report their
 * state through isHandled.
 */
package com.belvovio.editor.internal.layout4;

abstract class BookmarkHandler
{
    abstract void handleBookmarkStart(BookmarkStart start) throws Exception;

    abstract void handleBookmarkEnd(BookmarkEnd end) throws Exception;

    abstract boolean isHandled();
}
