/*
 * Holds a solid fill colour in a ColorProperty and moves it between that object and PSD
 * descriptors. attachNode keeps the descriptor and loads the colour from it, attachEffect adds the
 * colour items to another descriptor, and reset writes the current colour back into the kept
 * descriptor. The settings field is assigned only in attachNode, so attachNode has to run before
 * reset.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorProperty;
import com.belvovio.editor.internal.c.a.i.internal.colors.FillBase;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.exceptions.IncorrectBlendModeException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SolidFill extends StrokeRenderer {

    private DescriptorItem2 settings;

    private ColorProperty colorSettings = ColorProperty.create();


    public final Color getFillColor() {
        return colorSettings.getColor();
    }

    public final void setColor(Color color) {
        colorSettings.setColor(color.Clone());
    }


    @Override
    public void render(int[] pixels, Rectangle PB, int imageWidth, long w, PsdLayer layer) {
    }

    /**
     * Gets the fill object
     */
    @Override
    public FillBase getColor() {
        return colorSettings;
    }

    /**
     * Checks that the fill object is a color fill; the value itself is not stored
     *
     */
    @Override
    public void setColor(FillBase value) {
        if (!(value instanceof ColorProperty)) {
            throw new IncorrectBlendModeException("Fill Settings must be not null and have type ColorFillSettings");
        }

    }

    @Override
    public void attachNode(ResourceItem node) {
        // Kept so that reset can later write the colour back into this same descriptor; the cast
        // fails if node is not a DescriptorItem2.
        settings = (DescriptorItem2) node;

        colorSettings.loadFrom(node);

    }

    @Override
    public void attachEffect(DescriptorItem2 item) {
        // Copies the existing items into a growable list so the colour items can be appended, then
        // writes the whole array back into the item.
        List<ResourceItem> items = new List<ResourceItem>(item.getItems());
        PsdColorDescriptors.buildSolidColorItems(colorSettings, items);
        item.setItems(items.toArray(new ResourceItem[0]));
    }

    @Override
    public int getKind() {
        // Kind code 0 marks the solid fill; the pattern fill in this package reports 2.
        return 0;
    }


    @Override
    public void reset() {

        PsdColorDescriptors.writeSolidColor(colorSettings, settings);
    }
}
