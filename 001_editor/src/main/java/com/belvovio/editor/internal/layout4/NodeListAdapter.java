/*
 * Run-attribute view over a StyleContainer. In legacy mode, attributes come from the container's
 * first entry style and the owner run is the first entry's paragraph properties. Otherwise,
 * attributes come from the style sheet's first entry style, and the owner run is the container's
 * first entry style.
 */
package com.belvovio.editor.internal.layout4;

final class NodeListAdapter extends RunAttrBase {
    private StyleContainer styleContainer;

    NodeListAdapter(final StyleContainer styleContainer, final ChartImpl chart) {
        super(chart);
        this.styleContainer = styleContainer;
    }

    @Override
    protected final Object getLocalRunAttr(final int n) {
        if (this.isLegacy()) {
            // A local attribute is resolved only when the chosen style defines property n;
            // otherwise the method returns null.
            if (PropertyUtil.hasProperty(this.styleContainer.getFirstEntryStyle(), n)) {
                return this.resolveRunAttr(n, this.styleContainer.getFirstEntryStyle());
            }
        } else if (PropertyUtil.hasProperty(this.getStyleSheet().getFirstEntryStyle(), n)) {
            return this.resolveRunAttr(n, this.getStyleSheet().getFirstEntryStyle());
        }
        return null;
    }

    @Override
    protected final Iterable<FormattingProperties> getRuns() {
        // Runs are the container's entries wrapped together with the current legacy flag.
        return new ItemIterable(this.styleContainer.getEntries(), this.isLegacy());
    }

    @Override
    protected final Iterable<ElementSequence> getParagraphs() {
        return this.styleContainer.getEntries();
    }

    @Override
    protected final void beginUpdate() {
        // The first entry is ensured before getOwnerRun, which reads it; that call's return value
        // is dropped.
        this.styleContainer.ensureEntry();
        this.getOwnerRun();
    }

    @Override
    protected final FormattingProperties getOwnerRun() {
        if (this.isLegacy()) {
            return this.styleContainer.getFirstEntry().getParaProps();
        }
        return this.styleContainer.getFirstEntryStyle();
    }
}
