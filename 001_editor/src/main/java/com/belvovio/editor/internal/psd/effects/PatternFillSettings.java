/*
 * Wraps a PatternFill as the fill of a stroke effect and moves it to and from descriptor nodes.
 * The constructor creates a fresh pattern named "Ptrn". attachNode keeps the node and reads the
 * pattern from it, reset writes the pattern back into that kept node, and attachEffect adds the
 * pattern's items to a shape list. No change listener is registered here, so edits to the pattern
 * reach the descriptor only when reset is called.
 */
package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.colors.FillBase;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternFill;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PatternFillSettings extends StrokeRenderer {
    private PatternFill pattern;
    private DescriptorItem2 descriptor;

    public PatternFillSettings() {
        this.pattern = PatternFill.create();
        this.pattern.setName("Ptrn");
    }

    @Override
    public void attachEffect(DescriptorItem2 shapeList) {
        List<ResourceItem> items = new List<ResourceItem>(shapeList.getItems());
        // The items come from buildShadowItems, the helper used here for the pattern fill, and the
        // expanded list then replaces the shape list's items as an array.
        PsdColorDescriptors.buildShadowItems(this.pattern, items);
        shapeList.setItems(items.toArray(new ResourceItem[0]));
    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public void render(final int[] colors, final Rectangle rect, int width, long opacity, PsdLayer layer) {

    }

    @Override
    public void reset() {
        // Writes into the node kept by attachNode; before that call the descriptor field is null.
        PsdColorDescriptors.writeEffectDescriptors(this.pattern, this.descriptor);
    }

    @Override
    public FillBase getFillSettings() {
        return this.pattern;
    }

    @Override
    public void setFillSettings(FillBase settings) {
        // A null value or one that is not a PatternFill raises InvalidValueException and leaves
        // the current pattern in place.
        if (settings == null || !TypeHelper.isType(settings, PatternFill.class)) {
            throw new InvalidValueException("Fill Settings must be not null and have type PatternFillSettings");
        } else {
            this.pattern = (PatternFill) settings;
        }
    }

    @Override
    public void attachNode(ResourceItem item) {
        // Keeps the node for reset; a node that is not a DescriptorItem2 fails the cast with
        // ClassCastException before readEffects runs.
        this.descriptor = (DescriptorItem2) item;
        PsdColorDescriptors.readEffects(this.pattern, item);
    }

}
