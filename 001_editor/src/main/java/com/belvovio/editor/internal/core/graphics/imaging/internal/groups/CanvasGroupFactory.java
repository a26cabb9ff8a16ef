/*
 * Puts each new full-page pixel layer into the current group. prepare opens a group, and
 * createLayer adds to the top group, opening one first when none is open. finish pops one group
 * from the stack.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.groups;

import com.belvovio.editor.internal.core.graphics.imaging.internal.layerdata.PixelLayer;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;

/**
 * Adds new layers to the current layer group.
 */
class CanvasGroupFactory extends AbstractGroupFactory {
    @Override
    public PsdLayer createLayer(PsdImage page) {
        // The layer spans the whole page, from (0,0) to the page's width and height.
        PixelLayer layer = PixelLayer.create(0);

        layer.setTop(0);
        layer.setLeft(0);
        layer.setBottom(page.getHeight());
        layer.setRight(page.getWidth());

        // Guarantees that the next line has a group to add to, even when prepare was not called
        // first.
        if (currentGroup() == null) {
            newGroup(page);
        }

        currentGroup().addLayer(layer);

        return layer;
    }

    @Override
    public void prepare(PsdImage page) {
        newGroup(page);
    }

    @Override
    public void finish(PsdImage page) {
        clear();
    }
}
