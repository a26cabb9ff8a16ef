/*
 * Attaches an effect to a shape or a paragraph, found by name in the context's shape and paragraph
 * maps.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class EffectApplier
{
    /**
     * A null effect throws, but a null or empty target returns without any change. The shape map
     * is checked first, so a key present in both maps resolves to the shape.
     */
    public static void applyEffect(Effect effect, String target, StylesAccessor context)
    {
        if (effect == null)
        {
            throw new ArgumentNullException("effect");
        }

        if (StringHelper.isNullOrEmpty(target))
        {
            return;
        }

        if(context.getShapes().containsKey(target))
        {
            effect.getData().setTarget((IShape) context.getShapes().get_Item(target));
        }
        else if (context.getParagraphs().containsKey(target))
        {
            Paragraph p = (Paragraph) context.getParagraphs().get_Item(target);

            // A paragraph whose frame does not hold an IShape is skipped, which leaves the effect
            // without a target.
            IShape shape = TypeHelper.asType(p.getParent().getFrame().getShape(), IShape.class);
            if(shape == null)
            {
                return;
            }

            int index = p.getParagraphIndex();

            // For index -1 nothing is set. Otherwise a new text animation is added to the shape
            // slide's timeline, linked both ways with the effect, and the effect is bound to the
            // single paragraph range index..index.
            if (index != -1)
            {
                effect.getData().setTarget(shape);
                TextAnimation anim = (TextAnimation)new TextAnimation();
                anim.setSequence((Sequence)effect.getSequence());
                anim.active = true;
                ((TextAnimationCollection)shape.getSlide().getTimeline().getTextAnimationCollection()).add(anim);
                anim.getTextTarget().setEffect(effect);
                anim.getTextTarget().setShape(shape);
                anim.getTextTarget().getEffects().addItem(effect);
                effect.getData().setTextAnimation(anim);
                effect.bindParagraphs(index, index, p.getParent());
            }
        }
    }
}
