/*
 * Builds a flat list of parentless bookmarks, one per page of a DjVu image. The list is computed
 * once in the constructor and returned as is by getBookmarks.
 */
package com.belvovio.editor.internal.c.a.i.internal.bookmarks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.i.internal.bookmarkapi.BookmarkContainer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * djvu file bookmarks implementation
 */
public class PageBookmarks implements BookmarkContainer {
    /**
     * Creates one bookmark per page of the given image.
     *
     * @param image The DjVu image.
     */
    public PageBookmarks(DjvuImage image) {
        buildBookmarks(image);
    }

    private Bookmark[] bookmarks;

    @Override
    public Bookmark[] getBookmarks() {
        return bookmarks;
    }

    private void buildBookmarks(DjvuImage image) {
        List<Bookmark> bookmarksList = new List<Bookmark>();
        final DjvuPage[] djvuPages = image.getDjvuPages();
        for (int i = 0; i < djvuPages.length; i++) {
            // Page numbers are one-based so that the "#n" destination resolves back to index i in
            // Bookmark. For i = 0 the entry is titled "Page 1" with destination "#1".
            int pageNum = i + 1;
            bookmarksList.addItem(new Bookmark(image, null, StringHelper.format("Page {0}", new Object[]{pageNum}), StringHelper.format("#{0}", new Object[]{pageNum}), new Bookmark[0]));
        }

        bookmarks = bookmarksList.toArray(new Bookmark[0]);
    }
}
