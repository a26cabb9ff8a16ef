/*
 * Holds the formatting state of one chart legend item: its hidden flag, its flat position in the
 * legend, its text properties, its extension data and the chart it belongs to. The owning
 * collection assigns index and chart, after which getFont can build a font from this entry and the
 * chart's owner, and hasContent tells whether any state differs from the defaults.
 */
package com.belvovio.editor.internal.layout4;

public class ChartLegendEntry implements com.belvovio.editor.internal.layout4.Extensible, com.belvovio.editor.internal.layout4.ChartItem, Cloneable {
    private boolean hidden;
    private int index;
    private StyleContainer itemTxPr;
    private Font font;
    private com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> extensions;
    private ChartModel chart;

    ChartLegendEntry() {
    }

    final ChartLegendEntry copy() {
        // Shallow clone first, then give the copy its own text properties and extension list, so
        // editing one entry's text formatting cannot change the other's.
        ChartLegendEntry copy = (ChartLegendEntry) memberwiseClone();
        if (itemTxPr != null) {
            copy.itemTxPr = itemTxPr.copy();
        }

        if (extensions != null) {
            copy.extensions = ExtensionHolder.cloneExtensions(extensions);
        }

        return copy;
    }

    final void setChart(ChartModel value) {
        chart = value;
    }

    /**
     Gets a value indicating whether a legend entry is hidden.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     Sets a value indicating whether a legend entry is hidden.
     */
    public void isHidden(boolean value) {
        hidden = value;
    }

    /**
     Gets the font being applied to the legend item.
     */
    public Font getFont() {
        // The font is built once on first use and then reused; chart must already be set through
        // setChart, since its owner and document are read here.
        if (font == null) {
            SeriesLabelProvider provider = new SeriesLabelProvider(this, chart.getOwner());
            font = new Font(provider, chart.getDocument());
        }
        return font;
    }

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    final StyleContainer getOrCreateItemTxPr() {
        if (itemTxPr == null) {
            itemTxPr = new StyleContainer();
        }
        return itemTxPr;
    }

    final boolean hasContent() {
        // Counts as content only if the entry is hidden, has a text-properties container that is
        // not empty, or has at least one extension.
        return isHidden() || (itemTxPr != null && !itemTxPr.isEmpty()) || (extensions != null && extensions.getCount() > 0);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> getExtensions() {
        return extensions;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setExtensions(com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> value) {
        extensions = value;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String generateItemText() {
        // Legend entries carry no text or shape of their own, so these item members return null.
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public TextElement getItemTx() {
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public StyleContainer getItemTxPr() {
        // Reading through this accessor creates a container if none exists yet.
        return getOrCreateItemTxPr();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setItemTxPr(StyleContainer value) {
        itemTxPr = value;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ShapeAppearanceImpl getItemSpPr() {
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public StyleContainer getCollectionTxPr() {
        // Uses the legend-wide text properties of the owning chart, so chart must be set.
        return chart.getLegend().getTextProperties();
    }

    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable, so the checked exception is rewrapped as unchecked
            // instead of being declared.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
