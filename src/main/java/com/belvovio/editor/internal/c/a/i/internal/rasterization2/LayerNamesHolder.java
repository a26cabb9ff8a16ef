package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

/**
 * Implemented by CadRasterizationOptions, where the names start as null.
 */
public interface LayerNamesHolder {
    /**
     * Gets rendered layer names.
     *
     * @return layer names
     */
    String[] getLayerNames();

    /**
     * Sets rendered layer names.
     *
     * @param value the layer names
     */
    void setLayerNames(String[] value);
}
