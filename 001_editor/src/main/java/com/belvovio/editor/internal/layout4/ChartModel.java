package com.belvovio.editor.internal.layout4;

/**
 * Chart model that also serves as the axis model for the chart title. It holds the title, legend,
 * series groups and fill, border and shadow styles, and reaches its document through the owner
 * shape.
 */
final class ChartModel extends ExtensionHolder implements ChartAxisModel, Cloneable {
    private boolean titleDeleted;
    private StyleProperties2 fill;
    private int position = 2;
    private StyleProperties2 border;
    private ChartLegend legend;
    private ElementCollection2 format;
    private ChartGroupCollection seriesCollection;
    private boolean autoTitle;
    private boolean overlay;
    private StyleProperties2 shadow;
    private ChartTitle title;
    private RenderSettings textProperties;
    private ChartImpl owner;

    @Override
    public final TextElement generateAutoTitle(DrawingContext context) {
        // Without a title there is nothing to generate. Text already set on the title wins over
        // generated text.
        if (getTitle() == null)
            return null;

        if (getTitle().getTextElement() != null)
            return getTitle().getTextElement();

        // The default text stays unless there is exactly one chart group whose first series has
        // series text.
        String title = "Chart Title";
        if (seriesCollection.getChartGroups().size() == 1) {
            ChartModel2 serie = seriesCollection.getFirstGroup();

            // The group's first series names the chart when there is only one series or the group
            // is not multi-series.
            if (serie.getSeries().getCount() == 1 || !serie.isMultiSeries()) {
                ChartSeries firstSerie = serie.getSeries().get(0);

                if (firstSerie.getSeriesText() != null)
                    title = firstSerie.getName();
            }
        }

        // The chosen text is split into lines for rendering.
        return ChartRenderHelper.parseLinesToText(title);
    }

    /**
     * Reports a warning to the document's warning callback, if there is one.
     *
     * @param code Warning type.
     * @param key  Warning description.
     */
    public final void addWarning(int code, String key) {
        // Without an owner there is no document, so the warning is dropped.
        if (owner == null) return;
        IWarningCallback warningCallback = owner.getParentElement().getDocument().getWarningCallback();
        // With no callback registered, warnings are discarded.
        if (warningCallback != null)
            warningCallback.warning(new WarningInfo(code, 2, key));
    }

    /**
     * Sets the owner for this model.
     *
     * @param value The owner.
     */
    final void setOwner(ChartImpl value) {
        owner = value;
    }

    /**
     * Starts from a shallow copy, so the clone shares the owner. Then each mutable part that is
     * present is replaced by a copy. Title, legend and series groups are re-pointed at the clone
     * so they do not refer back to the source model.
     */
    final ChartModel deepClone() {
        ChartModel clone = (ChartModel) this.memberwiseClone();
        if (title != null) {
            clone.title = title.deepClone();
            // The copied title would otherwise still report the source model as its owner.
            clone.title.setOwner(clone);
        }

        if (fill != null)
            clone.fill = fill.copy();

        if (border != null)
            clone.border = border.copy();

        if (shadow != null)
            clone.shadow = shadow.copy();

        if (legend != null)
            clone.legend = legend.deepClone(clone);

        if (format != null)
            clone.format = format.copy();

        if (seriesCollection != null) {
            ChartGroupCollection newCollection = seriesCollection.copy();
            // The chart context must point at the clone before the collection is assigned to it.
            newCollection.setChartContext(clone);
            clone.seriesCollection = newCollection;
        }

        if (textProperties != null)
            clone.textProperties = textProperties.copy();

        clone.setExtensions(copyExtensions());
        return clone;
    }

    /**
     * Gets the owner for this model.
     *
     * @return The owner.
     */
    final ChartImpl getOwner() {
        return this.owner;
    }

    /**
     * @return True if the title is deleted.
     */
    final boolean isHidden() {
        // Same flag as getTitleDeleted.
        return titleDeleted;
    }

    /**
     * Sets whether the title is deleted.
     *
     * @param value True if the title is deleted.
     */
    final void setHidden(boolean value) {
        titleDeleted = value;
    }

    /**
     * Gets the auto title flag.
     *
     * @return The auto title flag.
     */
    final boolean isAutoTitle() {
        return autoTitle;
    }

    /**
     * Sets the auto title flag.
     *
     * @param value The auto title flag.
     */
    final void setAutoTitle(boolean value) {
        autoTitle = value;
    }

    /**
     * Gets the overlay flag.
     *
     * @return The overlay flag.
     */
    final boolean isOverlay() {
        return overlay;
    }

    /**
     * Sets the overlay flag.
     *
     * @param value The overlay flag.
     */
    final void setOverlay(boolean value) {
        overlay = value;
    }

    /**
     * Gets the fill style.
     *
     * @return The fill style.
     */
    final StyleProperties2 getFill() {
        return fill;
    }

    /**
     * Sets the fill style.
     *
     * @param value The fill style.
     */
    final void setFill(StyleProperties2 value) {
        fill = value;
    }

    /**
     * Gets the border style.
     *
     * @return The border style.
     */
    final StyleProperties2 getBorder() {
        return border;
    }

    /**
     * Sets the border style.
     *
     * @param value The border style.
     */
    final void setBorder(StyleProperties2 value) {
        border = value;
    }

    /**
     * Gets the shadow style.
     *
     * @return The shadow style.
     */
    final StyleProperties2 getShadow() {
        return shadow;
    }

    /**
     * Sets the shadow style.
     *
     * @param value The shadow style.
     */
    final void setShadow(StyleProperties2 value) {
        shadow = value;
    }

    /**
     * Gets the position.
     *
     * @return The position.
     */
    final int getPosition() {
        return position;
    }

    /**
     * Sets the position.
     *
     * @param value The position.
     */
    final void setPosition(int value) {
        position = value;
    }

    final ChartLegend getLegend() {
        return legend;
    }

    final void setLegend(ChartLegend value) {
        legend = value;
    }

    final ElementCollection2 getFormat() {
        return format;
    }

    final void setFormat(ElementCollection2 value) {
        format = value;
    }

    final ChartGroupCollection getSeriesCollection() {
        return seriesCollection;
    }

    final void setSeriesCollection(ChartGroupCollection value) {
        seriesCollection = value;
    }

    /**
     * Gets the text properties.
     *
     * @return The text properties.
     */
    final RenderSettings getTextProperties() {
        return textProperties;
    }

    /**
     * Sets the text properties.
     *
     * @param value The text properties.
     */
    final void setTextProperties(RenderSettings value) {
        textProperties = value;
    }

    @Override
    public final ChartTitle getTitle() {
        return title;
    }

    @Override
    public final void setTitle(ChartTitle value) {
        title = value;
    }

    @Override
    public final int getTitlePosition() {
        // The title position is always 0 for this model.
        return 0;
    }

    @Override
    public final boolean isVisible() {
        // Visible only when the title is not deleted and a title exists.
        return !titleDeleted && this.getTitle() != null;
    }

    @Override
    public final DocumentBase getDocument() {
        // Requires an owner, whereas addWarning tolerates a null owner.
        return owner.getParentElement().getDocument();
    }

    @Override
    public final boolean getTitleDeleted() {
        return titleDeleted;
    }

    @Override
    public final void setTitleDeleted(boolean titleDeleted) {
        this.titleDeleted = titleDeleted;
    }

    /**
     * Shallow field copy through Object.clone. The class implements Cloneable, so the checked
     * exception is rethrown unchecked.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
