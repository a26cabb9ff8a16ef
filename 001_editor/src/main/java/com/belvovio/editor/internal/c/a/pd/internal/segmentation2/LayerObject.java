package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

/**
 * Representation of parameters describing the layer of the object.
 */
public class LayerObject extends ObjectBase {

    /**
     * Stored as given; no range check is applied.
     */
    private int layer;

    /**
     * Gets the layer.
     */
    public final int getLayer() {
        return layer;
    }

    /**
     * Sets the layer.
     */
    public final void setLayer(int value) {
        layer = value;
    }
}
