/*
 * Holds a start and end page index, each rejected with IllegalArgumentException at construction
 * when negative; there are no setters, so the pair cannot change afterwards.
 */
package com.belvovio.editor.internal.layout4;

final class PageRange {
    private int startPage;
    private int endPage;

    PageRange(int page0, int page1) {
        if (page0 < 0) {
            throwPageOutOfRange("page0");
        }
        if (page1 < 0) {
            throwPageOutOfRange("page1");
        }

        startPage = page0;
        endPage = page1;
    }

    final int getStartPage() {
        return startPage;
    }

    final int getEndPage() {
        return endPage;
    }

    /**
     * The message names the offending constructor parameter, page0 or page1.
     */
    private static void throwPageOutOfRange(String paramName) {
        throw new IllegalArgumentException(
                "Page index is out of range.\r\nParameter name: " + paramName);
    }
}
