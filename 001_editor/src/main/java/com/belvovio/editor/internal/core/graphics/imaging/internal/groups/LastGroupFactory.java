/*
 * Reuses the page's last layer instead of making a new one. prepare appends a full-page pixel
 * layer, and createLayer calls it only when the page has no layers. createLayer then returns
 * whatever layer is last at the moment of the call.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.groups;

import com.belvovio.editor.internal.core.graphics.imaging.internal.layerdata.PixelLayer;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;

/**
 * Returns last layer.
 */
class LastGroupFactory extends AbstractGroupFactory {
    @Override
    public PsdLayer createLayer(PsdImage page) {
        // Makes the index length - 1 on the next line valid, since an empty page would give -1.
        if (page.getLayers().length == 0) {
            prepare(page);
        }

        return page.getLayers()[page.getLayers().length - 1];
    }

    @Override
    public void prepare(PsdImage page) {
        PixelLayer layer = PixelLayer.create(0);

        layer.setTop(0);
        layer.setLeft(0);
        layer.setBottom(page.getHeight());
        layer.setRight(page.getWidth());
        page.addLayer(layer);
    }
}
