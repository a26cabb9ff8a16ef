package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.RasterImageHolder;

/// 
/// <summary> 
/// Represents a generic page asset.
/// </summary> 
public interface PageContext
{
    /**
     * Gets a raster target.
     * @return Raster target.
     */
    RasterImageHolder getRenderer();

    /**
     * Gets a page state.
     * @return Page state.
     */
    RenderState getState();

    /**
     * Sets a page state.
     * @param value Page state.
     */
    void setState(RenderState value);

    /**
     * Gets a value indicating whether instance is ready.
     * @return true if this instance is ready; false if not ready.
     */
    boolean isReady();

    /**
     * Gets a value indicating whether instance is closed.
     * @return true if this instance is closed; false if not closed.
     */
    boolean isClosed();

    /**
     * Initializes the canvas.
     * @param settings Page settings.
     * @return Canvas element.
     */
    ElementNode createCanvas(PageSettings2 settings);

    /**
     * Initialize the canvas.
     * @param locale Locale.
     * @return Canvas element.
     */
    ElementNode createCanvas(String locale);

    /**
     * Draws the page.
     * @param settings Page settings.
     * @param parent Parent instance.
     * @param state State.
     * @return Node object.
     */
    Node2 drawPage(PageSettings2 settings, Node2 parent, int state);

    /**
     * Releases resources situated in front of the time window.
     */
    void release();
}
