/*
 * One-shot layout action: the first execute updates the document's page layout, and later calls
 * return at once.
 */
package com.belvovio.editor.internal.layout4;

final class PageLayoutUpdater implements LayoutAction {
    private Document document;
    private boolean forced;
    private boolean done;

    PageLayoutUpdater(Document document) {
        this(document, true);
    }

    PageLayoutUpdater(Document document, boolean recalculate) {
        this.document = document;
        this.forced = recalculate;
    }

    @Override
    public final void execute() throws Exception {
        if (done) {
            return;
        }
        // With the one-argument constructor forced is true, so the layout is recalculated even
        // when one already exists. Otherwise it is built only if missing.
        if (!document.hasPageLayout() || forced) {
            document.updatePageLayout();
        }
        done = true;
    }

    @Override
    public final Class getTargetType() {
        return getClass();
    }
}
