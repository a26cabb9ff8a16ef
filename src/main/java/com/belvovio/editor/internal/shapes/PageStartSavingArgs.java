package com.belvovio.editor.internal.shapes;

/**
 * Contains parameters provided to {@link IPageSavingCallback} when a page starts saving.
 */
public class PageStartSavingArgs extends PageSavingArgs {
    /**
     * Defaults to true, so every page is written unless the callback opts it out before the page
     * is saved.
     */
    private boolean toOutput = true;

    PageStartSavingArgs(int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
    }

    /**
     * Indicates whether the current page will be saved to output file.
     */
    public boolean isToOutput() {
        return toOutput;
    }

    /**
     * Indicates whether the current page will be saved to output file.
     */
    public void setToOutput(boolean toOutput) {
        this.toOutput = toOutput;
    }
}
