package com.belvovio.editor.internal.presentation;

/**
 * Provides access to up-down bars properties
 */
public class UpDownBarsManager extends com.belvovio.editor.internal.presentation.DomObject<com.belvovio.editor.internal.presentation.ChartSeriesGroup> implements com.belvovio.editor.internal.presentation.IUpDownBarsManager {
    /**
     * Stores custom data.
     */
    private final com.belvovio.editor.internal.presentation.TextDataHolder CustomData = new com.belvovio.editor.internal.presentation.TextDataHolder();
    /**
     * Up bars formatting settings.
     */
    private final com.belvovio.editor.internal.presentation.Format UpBarsFormat;
    /**
     * downBars formatting settings.
     */
    private final com.belvovio.editor.internal.presentation.Format DownBarsFormat;

    /**
     * Gets the up bars formatting settings.
     * @return The up bars formatting settings.
     */
    @Override
    public final IFormat getUpBarsFormat() {
        // The same final instance is returned on every call, so callers edit it in place.
        return this.UpBarsFormat;
    }

    /**
     * Gets the down bars formatting settings.
     * @return The down bars formatting settings.
     */
    @Override
    public final IFormat getDownBarsFormat() {
        // The same final instance is returned on every call, so callers edit it in place.
        return this.DownBarsFormat;
    }

    /**
     * Gets a value indicating whether this instance has up down bars.
     */
    @Override
    public final boolean hasUpDownBars() {
        return this.hasUpDownBarsFlag;
    }

    /**
     * Sets if the diagram contains up/down bars.
     */
    @Override
    public final void setUpDownBars(boolean value) {
        this.hasUpDownBarsFlag = value;
    }

    /**
     * The hasUpDownBars element specifies if the diagram contains up/down bars.
     */
    private boolean hasUpDownBarsFlag;
    /**
     * The gapWidth element specifies the spacing between bars/columns clusters or within
     * the same cluster.
     */
    private int gapWidth;

    /**
     * Gets the spacing between bars/columns clusters or within the same cluster.
     */
    @Override
    public final int getGapWidth() {
        return this.gapWidth;
    }

    /**
     * Sets the spacing between bars/columns clusters or within the same cluster.
     */
    @Override
    public final void setGapWidth(int value) {
        // Any int is stored as given. There is no range check here.
        this.gapWidth = value;
    }

    /**
     * Initializes a new instance of the UpDownBarsManager.
     */

    UpDownBarsManager(ChartSeriesGroup parent) {
        super(parent);

        // New managers start with no up/down bars and a gap width of 150. Both Format objects are
        // owned by this manager and are never replaced.
        hasUpDownBarsFlag = false;
        gapWidth = 150;
        this.UpBarsFormat = new Format(this);
        this.DownBarsFormat = new Format(this);
    }

    /**
     * Gets the custom data.
     * @return The custom data.
     */

    final TextDataHolder getCustomData() {
        return this.CustomData;
    }
}
