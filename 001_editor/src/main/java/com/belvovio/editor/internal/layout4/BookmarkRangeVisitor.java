/*
 * Collects nodes for a range deletion while tracking one named bookmark: a matching bookmark start
 * triggers suspend, a matching end triggers resume, and hasBookmark reports whether a start was
 * met.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class BookmarkRangeVisitor extends NodeRangeDeleter
{
    private boolean found;
    private String bookmarkName;
    
    BookmarkRangeVisitor(final DocumentRange range, final String name) {
        super(range, 2, false);
        this.bookmarkName = name;
    }
    
    @Override
    protected final void collectCurrent() {
        // All three branches call the base collectCurrent, so the marker nodes themselves are
        // collected; suspend runs before the start is collected and resume after the end is.
        if (this.isBookmarkStart()) {
            this.suspend();
            super.collectCurrent();
            // Stays true once set; nothing resets it.
            this.found = true;
        }
        else if (this.isBookmarkEnd()) {
            super.collectCurrent();
            this.resume();
        }
        else {
            super.collectCurrent();
        }
    }
    
    private boolean isBookmarkStart() {
        return this.getCurrentNode().getNodeType() == 9 && StringFormatter.matchesName(((BookmarkStart)this.getCurrentNode()).getName(), this.bookmarkName);
    }
    
    private boolean isBookmarkEnd() {
        return this.getCurrentNode().getNodeType() == 10 && StringFormatter.matchesName(((BookmarkEnd)this.getCurrentNode()).getName(), this.bookmarkName);
    }
    
    final boolean hasBookmark() {
        return this.found;
    }
}
