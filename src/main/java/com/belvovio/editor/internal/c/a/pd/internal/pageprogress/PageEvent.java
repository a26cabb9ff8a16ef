package com.belvovio.editor.internal.c.a.pd.internal.pageprogress;

/**
 * One progress report handed to a RenderOptions.PageAction: the kind of report (a ProgressState
 * value), the page or progress value and the total it counts against.
 */
public class PageEvent {
    /**
     * The kind of the report, one of the ProgressState constants.
     */
    public int kind;
    /**
     * The 1-based page number, or the progress value for ProgressState.TOTAL_PROGRESS.
     */
    public int page;
    /**
     * The count the page value runs up to.
     */
    public int total;
}
