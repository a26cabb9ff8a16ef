package com.belvovio.editor.internal.c.a.pd.internal.pageprogress;

import com.belvovio.editor.internal.c.a.pd.internal.save.PageAction;
import com.belvovio.editor.internal.foundation.rendering.PageSurface;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The PageConversionTracker class tracks Page rendering events
 */
public class PageConversionTracker implements PageSurface {
    private static final int PAGE_WIDTH = 78;
    private static final int PAGE_HEIGHT = 22;
    private static final int MAX_PAGE_COUNT = 100;

    /**
     * The Amount of the converted pages.
     */
    private final int totalPages;

    private static final BitMath pageRange = BitMath.range(TypeHelper.convert(Integer.valueOf(PAGE_WIDTH), 9),
            TypeHelper.convert(Integer.valueOf(MAX_PAGE_COUNT), 9));
    private final BitMath convertedPages = new BitMath();
    private final BitMath savedPages = new BitMath();

    /**
     * Last reported total progress value.
     */
    private int lastReportedPage = -1;
    /**
     * Currently rendered page.
     */
    private int currentPage = 1; // 1-based

    private PageAction progressListener;
    /**
     * Instance of page progress observer.
     */
    protected final ItemList<PageAction> progressListeners = new ItemList<PageAction>() {
        {
            progressListener = new PageAction() {
                @Override
                public void renderPage(PageEvent e) {
                    // Forwards each event to every registered listener and skips null entries, so
                    // a null listener passed to the constructor is never called.
                    for (PageAction item : items) {
                        if (item != null) {
                            item.renderPage(e);
                        }
                    }
                }
            };
        }
    };

    private PageListener pageListener;
    /**
     * Instance of page observer.
     */
    public final ItemList<PageListener> pageListeners = new ItemList<PageListener>() {
        {
            // Built the same way as progressListener: it must be assigned before any later
            // initializer could reset it.
            pageListener = new PageListener() {
                @Override
                public void onPageChanged(int pageNumber) {
                    for (PageListener item : items) {
                        if (item != null) {
                            item.onPageChanged(pageNumber);
                        }
                    }
                }
            };
        }
    };

    /**
     * Initializes a new instance of the PageConversionTracker class.
     * @param totalPages The total pages.
     * @param listener the page event listener.
     */
    public PageConversionTracker(int totalPages, PageAction listener) {
        // Zero or negative counts are rejected.
        if (totalPages <= 0) {
            throw new ArgumentException("Amount of converted pages must be [1...N] .");
        }

        this.totalPages = totalPages;
        this.progressListeners.add(listener);

        BitMath.range(TypeHelper.convert(Integer.valueOf(MAX_PAGE_COUNT), 9),
                TypeHelper.convert(Integer.valueOf(this.totalPages), 9)).bind(this.convertedPages);
        BitMath.intersect(pageRange, this.convertedPages).bind(this.savedPages);
    }

    /**
     * Processes the page events.
     * @param event The passed page event.
     */
    public void process(ProgressEvent event) {
        handlePageEvent(event);
    }

    /**
     * Handles the page events.
     * @param event The processed page event.
     */
    private void handlePageEvent(ProgressEvent event) {
        // currentPage - 1 is the number of pages already saved, since currentPage is 1-based.
        BitMath done = BitMath.intersect(TypeHelper.convert(Integer.valueOf(currentPage - 1), 9), convertedPages).normalize();

        // Type 0 reports a created page and type 1 a saved one; other types are ignored. Only a
        // save moves to the next page, so each page is expected to be created before it is saved.
        switch (event.getType()) {
            case 0:
                BitMath diff = BitMath.subtract(done, savedPages).normalize();
                int created = TypeHelper.narrow(MathUtil.bitCount(diff), 15);

                fireProgress(ProgressState.RESULT_PAGE_CREATED, currentPage, totalPages);
                fireProgress(ProgressState.TOTAL_PROGRESS, created, MAX_PAGE_COUNT);
                break;

            case 1:
                diff = BitMath.subtract(done, convertedPages).normalize();
                int saved = TypeHelper.narrow(MathUtil.bitCount(diff), 15);

                fireProgress(ProgressState.RESULT_PAGE_SAVED, currentPage, totalPages);
                fireProgress(ProgressState.TOTAL_PROGRESS, saved, MAX_PAGE_COUNT);

                currentPage++;
                break;
        }
    }

    /**
     * Fires the page rendering event
     * @param state The kind of the reported event.
     * @param page The currently handled page or progress value.
     * @param totalPages The total count of pages.
     */
    private void fireProgress(int state, int page, int totalPages) {
        // Without a dispatcher no events are sent, but page observers below are still notified.
        if (progressListener != null) {
            if (state == ProgressState.TOTAL_PROGRESS) {
                // Only a total equal to the previous one is dropped. lastReportedPage starts at
                // -1, so the first total is always sent, even 0.
                if (lastReportedPage == page) {
                    // the same total progress is not reported twice
                    return;
                }
                lastReportedPage = page;
            }

            PageEvent e = new PageEvent();
            e.kind = state;
            e.page = page;
            e.total = totalPages;
            progressListener.renderPage(e);
        }

        // Page observers hear only page creation and receive the 1-based page number.
        if (state == ProgressState.RESULT_PAGE_CREATED && pageListener != null) {
            pageListener.onPageChanged(page);
        }
    }
}
