/*
 * Appends layers straight to the page without grouping. prepare adds one layer through the page's
 * own addNewLayer, and each createLayer appends another pixel layer sized to the page. These
 * overrides never touch the inherited group stack.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.groups;

import com.belvovio.editor.internal.core.graphics.imaging.internal.layerdata.PixelLayer;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;

/**
 * Adds new layers directly to the image.
 */
public class SimpleGroupFactory extends AbstractGroupFactory {
    @Override
    public PsdLayer createLayer(PsdImage page) {
        // Bounds run from (0,0) to the page's height and width, so the layer covers the whole
        // page.
        PixelLayer layer = PixelLayer.create(0);

        layer.setTop(0);
        layer.setLeft(0);
        layer.setBottom(page.getHeight());
        layer.setRight(page.getWidth());
        page.addLayer(layer);

        return layer;
    }

    @Override
    public void prepare(PsdImage page) {
        page.addNewLayer();
    }
}
