/*
 * Keeps a GradientEffect as the fill of a stroke effect and keeps it matched to a descriptor node.
 * attachNode stores the node and reads the gradient from it. After that, each change event raised
 * by the gradient passes through onChanged to reset, which writes the whole gradient back into the
 * stored node. attachEffect adds the gradient's items to a shape list instead. The descriptor
 * field stays null until attachNode runs, so reset has no stored node to write into before then.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.colors.FillBase;
import com.belvovio.editor.internal.c.a.i.internal.colors.GradientEffect;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GradientFillSettings extends StrokeRenderer {
    private DescriptorItem2 descriptor;
    private GradientEffect gradient = new GradientEffect();

    public GradientFillSettings() {
        // Subscribes to the gradient created in this constructor, so each of its change events
        // reaches onChanged.
        gradient.changeEvent.add(new EventHandler2() {
            @Override
            public void invoke(Object sender, EventArgs2 args) {
                onChanged(sender,args);
            }
        });
    }

    /**
     * Ignores the sender and arguments: any change causes the full gradient to be written again.
     */
    private void onChanged(Object sender, EventArgs2 args) {
        reset();
    }

    @Override
    public void render(final int[] colors, final Rectangle rect, int width, long opacity, PsdLayer layer) {

    }

    @Override
    public FillBase getFillSettings() {
        return this.gradient;
    }

    @Override
    public void setFillSettings(FillBase settings) {
        // Rejects null and any fill that is not a GradientEffect with InvalidValueException and
        // keeps the current gradient, so getFillSettings always returns a GradientEffect.
        if (settings == null || !TypeHelper.isType(settings, GradientEffect.class)) {
            throw new InvalidValueException("Fill Settings must be not null and have type GradientFillSettings");
        } else {
            this.gradient = (GradientEffect) settings;
        }
    }

    @Override
    public void attachNode(ResourceItem item) {
        // A node that is not a DescriptorItem2 fails this cast with ClassCastException before
        // anything is read; the kept node is the one reset writes into.
        this.descriptor = ((DescriptorItem2) item);
        PsdColorDescriptors.readGradient(this.gradient, item);
    }

    @Override
    public void attachEffect(DescriptorItem2 shapeList) {
        // Copies the current items into a growable list so gradient items can be added, then
        // replaces the shape list's items with the resulting array.
        List<ResourceItem> items = new List<ResourceItem>(shapeList.getItems());
        PsdColorDescriptors.buildGradientItems(this.gradient, items);
        shapeList.setItems(items.toArray(new ResourceItem[0]));
    }

    @Override
    public void reset() {
        PsdColorDescriptors.writeGradientDescriptors(this.gradient, this.descriptor);
    }

    @Override
    public int getKind() {
        // Kind 1 marks the gradient fill; the pattern variant returns 2.
        return 1;
    }
}
