/*
 * Applies a single-property set effect either to a whole shape or to a text range inside an
 * AutoShape. The factories accept only effects with exactly one property and keep that property's
 * value as the key; a range of (-1, -1) marks the whole shape. setAlpha and restore both run the
 * same routine, which looks up the key and the effect's target in a fixed name index. Matches map
 * to hidden state, solid fill, text range selection or bold paragraphs, and unmatched names are
 * ignored.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class ShapeEffectApplier extends ShapeBase3 implements IOpacityScope
{
    private final String effectProperty;
    private final com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer> originalPosition
        = new com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer>();
    public final SetEffect effect;

    /**
     * Returns null, not an exception, when the effect has zero or several properties.
     */
    public static ShapeEffectApplier create(IShape shape, SetEffect effect)
    {
        if (effect.getProperties().size() != 1)
        {
            return null;
        }

        return new ShapeEffectApplier(shape,
                                new com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer>(-1, -1), effect, effect.getProperties().get_Item(0).getValue());
    }

    /**
     * The same single-property rule applies; the sub-range's first value later decides whether the
     * text or the whole shape is affected.
     */
    public static ShapeEffectApplier create(IShape shape, com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer> subRange, SetEffect effect)
    {
        if (effect.getProperties().size() != 1)
        {
            return null;
        }

        return new ShapeEffectApplier(shape, subRange.copy(), effect,
                                        effect.getProperties().get_Item(0).getValue());
    }

    private ShapeEffectApplier(IShape shape, com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer> subRange, SetEffect effect,
                               String property)
    {
        super(shape);
        subRange.copyTo(originalPosition);
        this.effect = effect;
        effectProperty = property;
    }

    /**
     * Index positions matter: 0 and 1 are property keys for the whole-shape path, 2 to 4 are
     * target values, and 5 is a property key for the text path. Reordering these names changes the
     * meaning of every switch below.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex visibilityKeys
        = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("style.visibility", "fill.type", "hidden",
                                                      "visible", "solid", "style.fontWeight");

    @Override
    public final void setAlpha(float alpha)
    {
        applyValue();
    }

    @Override
    public final void restore()
    {
        applyValue();
    }

    private void applyValue()
    {
        // Any negative first index, not only -1, selects the whole-shape path.
        if (originalPosition.first < 0)
        {
            applyToShape(shape);
        }
        else
        {
            applyToAutoShape(originalPosition.copy());
        }
    }

    private void applyToShape(IShape shape)
    {
        switch (visibilityKeys.indexOf(effectProperty))
        {
            case 0:
                // Only targets at index 2 or 3 change visibility; any other target leaves the
                // shape untouched.
                switch (visibilityKeys.indexOf(TypeHelper.asType(effect.getTo(), String.class)))
                {
                    case 2:
                        shape.setHidden(true);
                        break;
                    case 3:
                        shape.setHidden(false);
                        break;
                }
                break;
            // For the fill key, only the target at index 4 sets the fill type, written as the byte
            // 1.
            case 1:
                switch (visibilityKeys.indexOf(TypeHelper.asType(effect.getTo(), String.class)))
                {
                    case 4:
                        shape.getFillFormat().setFillType((byte)1);
                        break;
                }
                break;
        }
    }

    private void applyToAutoShape(com.belvovio.editor.internal.c.a.s.internal.tuples.Pair<Integer> range)
    {
        // Property index 1 has no case on this path, so a fill effect with a sub-range changes
        // nothing.
        switch (visibilityKeys.indexOf(effectProperty))
        {
            case 0:
                // Shapes that are not AutoShape are ignored on this path.
                if (TypeHelper.isInstance2(shape, AutoShape.class))
                {
                    TextLayoutContext layoutContext = TypeHelper.asType(shape, AutoShape.class).getTextFrameInternal().textLayout;
                    switch (visibilityKeys.indexOf(TypeHelper.asType(effect.getTo(), String.class)))
                    {
                        case 2:
                            // The flag passed to selectRange is true for the target at index 2 and
                            // false for index 3, over the range from first to second.
                            layoutContext.selectRange(range.first, range.second, true);
                            break;
                        case 3:
                            layoutContext.selectRange(range.first, range.second, false);
                            break;
                    }
                }
                break;
            // Bold goes to every paragraph's default portion format, not only to the range, and
            // only when the target is exactly the string bold.
            case 5:
                if (TypeHelper.isInstance2(shape, AutoShape.class)
                    && "bold".equals(TypeHelper.asType(effect.getTo(), String.class)))
                {
                    Iterator<IParagraph> it = TypeHelper.asType(shape, AutoShape.class).getTextFrameInternal().getParagraphs()
                        .iterator();
                    try
                    {
                        while (it.hasNext())
                        {
                            it.next().getParagraphFormat().getDefaultPortionFormat().setFontBold((byte)1);
                        }
                    }
                    finally
                    {
                        // The iterator is disposed in finally when it implements IDisposable, so
                        // it is released even if a paragraph update throws.
                        if (TypeHelper.isType(it, IDisposable.class))
                        {
                            ((IDisposable)it).dispose();
                        }
                    }
                }
                break;
        }
	}
}
