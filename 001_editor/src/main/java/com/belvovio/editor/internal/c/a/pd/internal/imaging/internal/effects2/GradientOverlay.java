/*
 * Provides a gradient overlay effect whose Gradient fill is kept in step with a stored descriptor.
 * loadEntry keeps the descriptor and reads its gradient items into the Gradient. Change events
 * from the Gradient created in the constructor call flush, which writes the fill back into that
 * descriptor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.Gradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class GradientOverlay extends StrokePainter {
    private StructuredObject gradientSettings;
    private Gradient gradientFill = new Gradient();

    public GradientOverlay() {
        // The subscription is made on the Gradient created here; a Gradient assigned later through
        // setSurface is not subscribed by this class.
        this.gradientFill.changeEvent.add(new DeferredAction() {
            @Override
            public void execute(Object s, ChangeEvent a) {
                onChanged(s, a);
            }
        });
    }

    private void onChanged(Object s, ChangeEvent a) {
        flush();
    }

    @Override
    public void fill(int[] pixels, Rectangle2 maskBounds, int opacity, long blendMode, PsdLayer parent) {
    }

    @Override
    public GradientBase getSurface() {
        return gradientFill;
    }

    @Override
    public void setSurface(GradientBase value_internal) {
        // Only a non-null Gradient is accepted; any other GradientBase raises ImageException2 and
        // leaves the current fill in place.
        if (value_internal != null && TypeHelper.isInstance(value_internal, Gradient.class)) {
            gradientFill = (Gradient)value_internal;
        } else {
            throw new ImageException2("Fill Settings must be not null and have type GradientFillSettings");
        }
    }

    ///
    /// Loads the gradient overlay image resource
    /// 
    ///The image resource.
    @Override
    public void loadEntry(KeyedResource entry) {
        // The descriptor is stored first so that flush has a target to write the gradient back
        // into.
        this.gradientSettings = (StructuredObject)entry;
        PsdEffectDescriptors.applyGradientItems(this.gradientFill, entry);
    }

    ///
    /// Loads the gradient overlay
    /// 
    ///The gradient overlay settings
    @Override
    public void loadStroke(StructuredObject e) {
        // The descriptor's items are copied into a list, the gradient's items are appended, and
        // the resulting array replaces the item array of e.
        ObjectList items = new ObjectList<>(e.getItems());
        PsdEffectDescriptors.appendGradient(this.gradientFill, items);
        e.setItems((KeyedResource[])items.toArray(new KeyedResource[0]));
    }

    ///
    /// Saves changes
    /// 
    @Override
    public void flush() {
        PsdEffectDescriptors.applyFillItems(this.gradientFill, this.gradientSettings);
    }

    @Override
    public int getKind() {
        return 1;
    }
}
