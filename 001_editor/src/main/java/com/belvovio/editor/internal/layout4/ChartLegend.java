/*
 * Holds a chart legend's settings: position, overlay flag, layout and display modes, an optional
 * layout box, shape and text properties, extensions and its entry collection. Shape and text
 * properties are created on first access. deepClone gives a copy whose mutable members are
 * independent and whose entries are bound to a given chart.
 */
package com.belvovio.editor.internal.layout4;

public class ChartLegend implements Extensible, Cloneable {
    private com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> extensions;
    private BoxGeometry layout;
    private int position = 3;
    private boolean overlay;
    private ShapeAppearanceImpl shapeProperties;
    private StyleContainer textProperties;
    private ChartLegendEntryCollection legendEntries;
    private int layoutMode = 2;
    private int displayMode = 1;

    /**
     * This constructor leaves legendEntries null, so addEntry, getEntry and deepClone need the
     * ChartModel constructor.
     */
    ChartLegend() {}

    ChartLegend(ChartModel owner) {
        legendEntries = new ChartLegendEntryCollection(owner);
    }

    final void addEntry(ChartLegendEntry entry) {
        legendEntries.addEntry(entry);
    }

    final ChartLegendEntry getEntry(int index) {
        return legendEntries.get(index);
    }

    /**
     * The shallow clone first shares every reference; each mutable member is then replaced by its
     * own copy so edits to the clone don't reach the original. Members that are null stay null.
     */
    final ChartLegend deepClone(ChartModel owner) {
        ChartLegend legend = (ChartLegend) memberwiseClone();
        if (layout != null) {
            legend.layout = layout.copy();
        }
        if (shapeProperties != null) {
            legend.shapeProperties = shapeProperties.copy();
        }
        if (textProperties != null) {
            legend.textProperties = textProperties.copy();
        }
        // Entries are rebuilt for the new owner chart, not copied as-is, and unlike the members
        // above this step has no null check.
        legend.legendEntries = legendEntries.cloneFor(owner);
        if (extensions != null) {
            legend.extensions = ExtensionHolder.cloneExtensions(extensions);
        }
        return legend;
    }

    public ChartLegendEntryCollection getLegendEntries() {
        return legendEntries;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    final int getLayoutMode() {
        return layoutMode;
    }

    final void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    final int getDisplayMode() {
        return displayMode;
    }

    final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public boolean getOverlay() {
        return overlay;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    final BoxGeometry getLayout() {
        return layout;
    }

    final void setLayout(BoxGeometry layout) {
        this.layout = layout;
    }

    /**
     * Created on demand, so this getter never returns null, while deepClone copies the properties
     * only if they already exist.
     */
    final ShapeAppearanceImpl getShapeProperties() {
        if (shapeProperties == null) {
            shapeProperties = new ShapeAppearanceImpl();
        }
        return shapeProperties;
    }

    final StyleContainer getTextProperties() {
        if (textProperties == null) {
            textProperties = new StyleContainer();
        }
        return textProperties;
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
    public void setExtensions(com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> extensions) {
        this.extensions = extensions;
    }

    /**
     * Wraps Object.clone; the class implements Cloneable, and the checked exception is rethrown as
     * an unchecked IllegalStateException.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
