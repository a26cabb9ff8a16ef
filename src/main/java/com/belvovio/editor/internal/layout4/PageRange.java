/*
 * Holds an inclusive range of zero-based page indexes, checked when it is built. clampToDocument
 * fits a range to a document's page count, and withOffset shifts it; both return a new range.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents range of pages in a document.
 */
public final class PageRange
{
    private int firstPageIndex;
    private int lastPageIndex;

    /**
     * Requires 0 <= fromIndex <= toIndex, so (3, 3) is a single page, a from of 0 passes, and (2,
     * 1) throws.
     */
    public PageRange(int fromIndex, int toIndex) {
        if (fromIndex < 0) {
            throw new IllegalArgumentException("Page index must be positive.\r\nParameter name: from");
        }
        if (toIndex < fromIndex) {
            throw new IllegalArgumentException("Index of the last page in range must not be less than the index of the first page.\r\nParameter name: to");
        }
        this.firstPageIndex = fromIndex;
        this.lastPageIndex = toIndex;
    }

    final PageRange clampToDocument(int documentPageCount) {
        // The page count must be between 1 and Integer.MAX_VALUE - 1.
        if (documentPageCount <= 0 || documentPageCount == Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: documentPageCount");
        }

        int lastPageIndex = documentPageCount - 1;
        int firstPagerIndex = this.firstPageIndex;
        int last = this.lastPageIndex;
        // A first index of Integer.MAX_VALUE is read as "the last page", so with 5 pages it
        // becomes 4.
        if (firstPagerIndex == Integer.MAX_VALUE) {
            firstPagerIndex = lastPageIndex;
        }
        // The end is clipped to the last page, so (2, 10) with 5 pages becomes (2, 4).
        if (last > lastPageIndex) {
            last = lastPageIndex;
        }
        // A range that starts past the document throws, for example (7, 9) with 5 pages, since 7 >
        // 4.
        if (firstPagerIndex > lastPageIndex) {
            throw new IllegalStateException("Index of the first page in range must be less than document page count.");
        }
        if (last < firstPagerIndex) {
            throw new IllegalStateException("Index of the last page in range must not be less than the index of the first page.");
        }

        return new PageRange(firstPagerIndex, last);
    }

    final int getFirstPageIndex() {
        return this.firstPageIndex;
    }

    final int getLastPageIndex() {
        return this.lastPageIndex;
    }

    final int getStartPage() {
        return this.firstPageIndex;
    }

    final int getEndPage() {
        return this.lastPageIndex;
    }

    /**
     * A new range with both ends moved by the offset; this one is left unchanged.
     */
    final PageRange withOffset(int offset) {
        // The constructor re-validates the result, so (1, 3) with an offset of -2 gives a start of
        // -1 and throws IllegalArgumentException.
        return new PageRange(this.firstPageIndex + offset, this.lastPageIndex + offset);
    }
}
