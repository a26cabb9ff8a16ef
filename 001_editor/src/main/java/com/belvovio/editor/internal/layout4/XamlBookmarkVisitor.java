/*
 * Bookmark handler that reports one message, with code 1, through the reporter for every bookmark
 * start, does nothing for bookmark ends, and always returns true from isHandled.
 */
package com.belvovio.editor.internal.layout4;

final class XamlBookmarkVisitor extends BookmarkHandler {
    private com.belvovio.editor.internal.layout4.ParagraphTabSpec reporter;

    XamlBookmarkVisitor(com.belvovio.editor.internal.layout4.ParagraphTabSpec reporter) {
        this.reporter = reporter;
    }

    @Override
    final void handleBookmarkStart(com.belvovio.editor.internal.layout4.BookmarkStart bookmarkStart) {
        reporter.report(1, "Bookmarks are not supported in XAML yet.");
    }

    @Override
    final void handleBookmarkEnd(com.belvovio.editor.internal.layout4.BookmarkEnd bookmarkEnd) {
    }

    @Override
    final boolean isHandled() {
        return true;
    }
}
