package com.belvovio.editor.internal.presentation;

/**
 * Wraps an Axis for layout. Position and size live in a ChartFormatHolder, and every coordinate
 * getter and setter delegates to it.
 */
class ChartAxisShape extends DomObject<Axis> implements ILayoutable, IOverridableText {

    private final ChartFormatHolder bounds;

    /**
     * Gets the holder of this axis' position and size.
     */
    final ChartFormatHolder getBounds() {
        return bounds;
    }

    ChartAxisShape(Axis axis) {
        super(axis);
        // getChart() searches upward from the wrapped axis, so this must run after super(axis) has
        // set the parent.
        bounds = new ChartFormatHolder(getChart());
        format = new Format(this);
    }

    private Chart chart;

    /**
     * Gets the parent chart, looking it up on first access.
     */
    @Override
    public final IChart getChart() {
        // The lookup result is cached. If no Chart ancestor exists, the field stays null and the
        // search repeats on every call.
        if (chart == null) {
            // The one-element array serves as an out parameter for the ancestor search.
            Chart[] charts = {chart};
            AncestorFinder.findAncestor(Chart.class, parent, charts);
            chart = charts[0];
        }
        return chart;
    }

    /**
     * Gets the slide of the parent chart.
     */
    @Override
    public final IBaseSlide getSlide() {
        // Returns null when the axis is not inside a chart.
        return getChart() != null ? getChart().getSlide() : null;
    }

    /**
     * Gets the presentation of the parent chart.
     */
    @Override
    public final IPresentation getPresentation() {
        return getChart() != null ? getChart().getPresentation() : null;
    }

    /**
     * Gets the x coordinate of this axis.
     *
     * @return The x.
     */
    @Override
    public final float getX() {
        return getBounds().getX();
    }

    /**
     * Sets the x coordinate of this axis.
     *
     * @param x The x.
     */
    @Override
    public final void setX(float x) {
        getBounds().setX(x);
    }

    /**
     * Gets the y coordinate of this axis.
     *
     * @return The y.
     */
    @Override
    public final float getY() {
        return getBounds().getY();
    }

    /**
     * Sets the y coordinate of this axis.
     *
     * @param y The y.
     */
    @Override
    public final void setY(float y) {
        getBounds().setY(y);
    }

    /**
     * Gets the width of the axis.
     *
     * @return The width.
     */
    @Override
    public final float getWidth() {
        return getBounds().getWidth();
    }

    /**
     * Sets the width of the axis.
     *
     * @param width The width.
     */
    @Override
    public final void setWidth(float width) {
        getBounds().setWidth(width);
    }

    /**
     * Gets the height of this axis.
     *
     * @return The height.
     */
    @Override
    public final float getHeight() {
        return getBounds().getHeight();
    }

    /**
     * Sets the height of this axis.
     *
     * @param height The height.
     */
    @Override
    public final void setHeight(float height) {
        getBounds().setHeight(height);
    }

    /**
     * Gets the x coordinate of the right of this axis.
     *
     * @return The x.
     */
    @Override
    public final float getRight() {
        return getBounds().getRight();
    }

    /**
     * Gets the y coordinate of the bottom of this axis.
     *
     * @return The y.
     */
    @Override
    public final float getBottom() {
        return getBounds().getBottom();
    }

    private TextFrame textFrame;

    /**
     * Adds the given text to the overriding text frame, creating the frame if needed.
     *
     * @param text the text to add
     * @return the overriding text frame
     */
    @Override
    public final ITextFrame addTextFrameForOverriding(String text) {
        // The frame is created once. Later calls append paragraphs to the same frame rather than
        // replacing its text.
        if (textFrame == null) {
            textFrame = new TextFrame(this);
        }
        ((ParagraphCollection) textFrame.getParagraphs()).addFromText(text);
        return textFrame;
    }

    /**
     * Gets the overriding text frame, or null if none was added.
     */
    @Override
    public final ITextFrame getTextFrameForOverriding() {
        return textFrame;
    }

    private ChartTextFormat textFormat;

    /**
     * Gets the text format, creating it on first access.
     */
    @Override
    public final IChartTextFormat getTextFormat() {
        // Created on first access, so this never returns null.
        if (textFormat == null) {
            textFormat = new ChartTextFormat(this);
        }
        return textFormat;
    }

    private IFormat format;

    /**
     * Gets the border and fill format.
     */
    final IFormat getFormat() {
        return format;
    }

    /**
     * Defaults to false until it is set.
     */
    private boolean visible;

    /**
     * Gets or sets a value which determines if this axis is visible
     */
    final boolean isVisible() {
        return visible;
    }

    final void setVisible(boolean value) {
        visible = value;
    }

    /**
     * Gets the wrapped axis.
     */
    final Axis getAxis() {
        // The wrapped axis is stored as the parent.
        return parent;
    }
}
