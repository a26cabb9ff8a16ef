/*
 * Filters the pages of an ADocument against a page-count limit and a page-number list, either as a
 * pipeline task or as a direct pass. run() pulls keyed pages from the input tray and forwards
 * accepted ones to the output pipe. collectMatchingPages() walks a copy of the document's pages
 * taken at construction and gathers accepted ones into a collector. Both paths go through
 * matchPageInto and share processedCount, which evaluatePageLimit advances per page; among the
 * shown methods only collectMatchingPages resets it to zero.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeKey;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Task;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Tray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ApsPageFilter implements Task<Page2> {
    private final ADocument document;
    private final UnifiedSaveOptions saveOptions;
    /**
     * Snapshot of the document's page list taken when the filter is built, or null when the
     * document returns none; later changes to the document's page collection are not seen here.
     */
    private final List<Page2> pages;
    private int processedCount;
    private Tray<Page2> inputTray;
    private Pipe<Page2> outputPipe;

    ApsPageFilter(ADocument document, UnifiedSaveOptions saveOptions) {
        this.document = document;
        this.saveOptions = saveOptions;
        this.pages = document.getPages() == null ? null : new ArrayList<Page2>(document.getPages());
    }

    final int getProcessedCount() {
        return this.processedCount;
    }

    @Override
    public final Tray<Page2> getInputTray() {
        return this.inputTray;
    }

    @Override
    public final void setInputTray(Tray<Page2> tray) {
        this.inputTray = tray;
    }

    @Override
    public final Pipe<Page2> getOutputPipe() {
        return this.outputPipe;
    }

    @Override
    public final void setOutputPipe(Pipe<Page2> pipe) {
        this.outputPipe = pipe;
    }

    @Override
    public final int getBatchSize() {
        return 1;
    }

    @Override
    public final void setDeadline(long value) {
    }

    @Override
    public final void run() {
        // Both checks run before the try block, so a missing tray or pipe throws to the caller and
        // the pipe is not closed.
        if (this.inputTray == null) {
            throw new ArgumentException2("Input tray not specified.");
        }
        if (this.outputPipe == null) {
            throw new ArgumentException2("Output pipe not specified.");
        }
        try {
            TraceLog.trace("started", this);
            IGenericList<Integer> pageNumberList = this.buildPageNumberList();
            Map.Entry<Integer, Page2> entry = this.inputTray.nextEntry();
            // A key of -1 or a null page marks the end of the input.
            while (entry.getKey() != -1 && entry.getValue() != null) {
                if (!this.matchPage((int)entry.getKey(), entry.getValue(), pageNumberList)) {
                    // A stop result from the limit ends the run early; the finally block still
                    // closes the pipe.
                    return;
                }
                entry = this.inputTray.nextEntry();
            }
        } catch (RuntimeException ex) {
            // A runtime failure is reported through the pipe instead of being thrown, and the
            // close in finally still follows.
            this.outputPipe.fail(ex);
        } finally {
            this.outputPipe.close();
            TraceLog.trace("finished", this);
        }
    }

    final ApsUsingConverter.Collector collectMatchingPages() {
        // Resets the count so the limit starts from the first page of this pass; run() does not
        // reset it.
        this.processedCount = 0;
        IGenericList<Integer> pageNumberList = this.buildPageNumberList();
        ApsUsingConverter.Collector result = new ApsUsingConverter.Collector();
        // The loop body is empty: the condition hands page i (1-based key, list index i - 1) to
        // matchPageInto and stops at the first page for which it returns false, e.g. the fifth
        // page of a document that is not unlimited.
        for (int i = 1; i <= this.pages.size() && this.matchPageInto(i, this.pages.get(i - 1), pageNumberList, result); ++i) {
        }
        return result;
    }

    final IGenericList<Integer> buildPageNumberList() {
        // The explicit page list is used only when the save options implement IPageSetOptions and
        // supply a non-null list; otherwise the list is null when PageListFactory.fill runs with
        // the document.
        GenericList<Integer> pageNumberList = TypeHelper.isInstance(this.saveOptions, IPageSetOptions.class) && ((IPageSetOptions)this.saveOptions).getExplicitListOfSavedPages() != null ? new GenericList<Integer>(Array2.toGenericList(Array2.wrap(((IPageSetOptions)this.saveOptions).getExplicitListOfSavedPages()))) : null;
        PageListFactory.fill(pageNumberList, this.document);
        return pageNumberList;
    }

    private boolean matchPage(int key, Page2 page, IGenericList<Integer> pageNumberList) {
        return this.matchPageInto(key, page, pageNumberList, null);
    }

    /**
     * With a null collector an accepted page goes to the output pipe under its key, otherwise into
     * the collector; returns false only when the limit says stop, which ends the caller's loop.
     */
    private boolean matchPageInto(int key, Page2 page, IGenericList<Integer> pageNumberList, ApsUsingConverter.Collector results) {
        switch (this.evaluatePageLimit(pageNumberList)) {
            case -1: {
                return false;
            }
            case 0: {
                return true;
            }
            default: {
                if (results == null) {
                    this.outputPipe.add(new PipeKey(key), page, StringUtil.format("the APS page with key {0} is matched the page number list", key), this);
                }
                else {
                    results.addItem(page);
                }
                return true;
            }
        }
    }

    // Returns -1 to stop processing, 0 to skip the page, 1 to accept it.
    private int evaluatePageLimit(IGenericList<Integer> pageNumberList) {
        // True from the fifth page on: with processedCount 4, 4 + 1 > 4.
        boolean overLimit = this.processedCount + 1 > 4;
        // Stops without counting the page when neither license check passes, the document is not
        // unlimited and four pages are already counted.
        if (!ADocument.isLicensed() && !InternalHelper.isLicensed() && !this.document.isUnlimited() && overLimit) {
            return -1;
        }
        // The post-increment compares the old count, so this fires on the fifth page; for a
        // document that is not unlimited it stops there on either license outcome.
        if (this.processedCount++ == 4 && !this.document.isUnlimited()) {
            return -1;
        }
        // Uses the new 1-based count, not the page's key: a count found in the list gives 0
        // (skip), any other gives 1 (accept).
        return PageListFactory.contains(this.processedCount, pageNumberList) ? 0 : 1;
    }
}
