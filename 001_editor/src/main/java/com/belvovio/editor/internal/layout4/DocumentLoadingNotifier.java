/*
 * Reports page-loading progress to a callback. Each notifyLoading call advances a page counter and
 * asks the base reporter for a progress range against the total page count. The resulting
 * arguments go to the callback, and any exception the callback throws is wrapped in
 * ProcessCanceledException.
 */
package com.belvovio.editor.internal.layout4;

class DocumentLoadingNotifier extends ProgressReporter<IDocumentLoadingCallback, DocumentLoadingArgs> {
    private int pageNumber = 0;
    protected int totalPageCount;

    DocumentLoadingNotifier(DocumentBase document, IDocumentLoadingCallback callback, int compositeProgressTotal, int totalPageCount)
    {
        super(document, callback, compositeProgressTotal);
        this.totalPageCount = totalPageCount;
    }

    final void notifyLoading(boolean delayed)
            throws Exception {
        if (!(hasDocument() && hasCallback())) {
            return;
        }
        DefaultProgressStages network = new DefaultProgressStages();
        // A delayed call jumps straight to the last page; otherwise the counter moves on by one,
        // so page 3 of 10 becomes 4.
        pageNumber = delayed ? totalPageCount : pageNumber + 1;
        ProgressEstimate range;
        // A null range means nothing is sent, because fireLoading ignores null arguments.
        DocumentLoadingArgs e = (range = reportRange(pageNumber, totalPageCount, network)) != null ? new DocumentLoadingArgs(range, network) : null;
        fireLoading(e);
    }

    private void fireLoading(DocumentLoadingArgs args)
            throws Exception {
        if (args == null) {
            return;
        }
        try {
            callback.notify(args);
        } catch (Exception ex) {
            throw new ProcessCanceledException(ex);
        }
    }

    @Override
    protected final boolean hasDocument() {
        // Even with a document and a callback present, nothing is reported unless the document's
        // original load format is supported.
        return super.hasDocument() && NodeTypeChecker.isSupportedFormat(document.getOriginalLoadFormat());
    }
}
