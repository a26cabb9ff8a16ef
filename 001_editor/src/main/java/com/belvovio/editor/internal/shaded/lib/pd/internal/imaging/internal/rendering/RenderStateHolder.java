package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/// <summary>
/// Guard for vector state.
/// </summary>
public class RenderStateHolder {
    /// <summary>
    /// Canvas.
    /// </summary>
    private ImageRenderer canvas;

    /**
     * Constructor.
     *
     * @param device Target device.
     */
    public RenderStateHolder(GraphicsContext2 device) {
        // initialize can be called again later, which replaces the canvas and discards the earlier
        // one.
        this.initialize(device);
    }

    /**
     * Initialize Renderer.
     *
     * @param g Source device.
     */
    public void initialize(GraphicsContext2 g) {
        this.canvas = new ImageRenderer(g, Matrix2.IDENTITY, false);
    }

    /**
     * Render to target device.
     *
     * @param device Target device.
     */
    public void draw(GraphicsContext2 device) {
        // Renders onto the device passed here, which may differ from the one used in initialize.
        this.canvas.render(device);
    }
}
