/*
 * Extends EffectHost by keeping a stack of the Point3D effects of nested items. When an item with
 * an effect is entered, EffectCombiner is given the enclosing effect's value and the new one, and
 * the new effect is pushed; leaving such an item pops it. Strokes merge their fill with the
 * innermost effect before the tracker finishes them. syncLayers copies the page's layer list into
 * its metadata.
 */
package com.belvovio.editor.internal.core.graphics.imaging.internal.rendering;

import com.belvovio.editor.internal.core.graphics.imaging.internal.collections.ElementStack;
import com.belvovio.editor.internal.core.graphics.imaging.internal.effects.EffectCombiner;
import com.belvovio.editor.internal.core.graphics.imaging.internal.effects.Point3D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.groups.GroupFactory;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;

public class LayeredEffectHost extends EffectHost {
    /**
     * Mirrors the nesting of entered items that have an effect; items without one push nothing.
     */
    private final ElementStack<Point3D> layers = new ElementStack<>();

    public LayeredEffectHost(PsdImage owner, GroupFactory groupFactory, Bitmap2 effects) {
        super(owner, groupFactory, effects);
    }

    @Override
    public void syncLayers() {
        super.syncLayers();

        getOwner().getMetadata().setLayers(getOwner().getLayers());
    }

    @Override
    public void leaveStroke(Path2 stroke) {
        // The tracker gets the transforms and merges the fill with the innermost effect before
        // leaving the stroke; unlike the base class, no commit is made.
        getTracker().setTransforms(getEffects().getTransforms());
        getTracker().mergeFill(layers.peek());
        getTracker().leaveStroke(stroke);
        getEffects().leave(stroke);
        onItemLeft(stroke);
    }

    @Override
    protected void onItemEntered(ITransformed operator) {
        Point3D effect = getEffects().getEffect(operator);

        if (effect != null) {
            if (layers.size() > 0) {
                // Runs only when an enclosing effect exists; the first effect is pushed without
                // combining.
                EffectCombiner.combine(layers.peek().getValue(), effect.getValue());
            }

            layers.push(effect);
        }
    }

    @Override
    protected void onItemLeft(ITransformed operator) {
        // Pops under the same non-null test used for pushing, so pushes and pops stay paired as
        // long as getEffect gives the same answer on leave as on enter.
        if (getEffects().getEffect(operator) != null) {
            layers.pop();
        }
    }
}
