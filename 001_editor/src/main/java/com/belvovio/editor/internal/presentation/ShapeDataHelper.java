/*
 * Moves placeholder settings between shapes and placeholder elements. applyShapeData copies an
 * element's orientation, size, type, index and custom-prompt flag onto a shape. Only when the
 * context's source bytes pass a check does it also register the placeholder with the context and
 * copy its extension list. extractTextData goes the other way, filling an element from a
 * text-holder shape's placeholder.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.PlaceholderElement3;

class ShapeDataHelper
{
    public static void applyShapeData(IShape shape, PlaceholderElement3 phe, SerializationContext context)
    {
        // A null element leaves the shape untouched.
        if (phe == null)
        {
            return;
        }

        byte[] geometry = context.getContext().getSourceBytes();

        ((Shape) shape).initPlaceholder(
            phe.getOrient(),
            phe.getSize(),
            phe.getType(),
            phe.getIndex(),
            phe.isCustomPrompt()
        );

        // Sources shorter than 11 bytes stop after initialisation, which also keeps the read at
        // offset 10 in range.
        if (geometry.length == 0 || geometry.length < 11)
        {
            return;
        }

        // the last byte or the byte at offset 10 decides whether the placeholder is registered
        if ((geometry[geometry.length - 1] & 0xff) == 0x20 || (geometry[10] & 0xff) == 0x3)
        {
            context.tryAddPlaceholder(phe.getIndex(), shape.getPlaceholder());
            copyPlaceholderText(shape.getPlaceholder(), phe);
        }
    }

    private static void copyPlaceholderText(IPlaceholder panseph, PlaceholderElement3 phe)
    {
        PlaceholderFlags el = ((Placeholder) panseph).getFlags();
        el.setExtensionList(phe.getExtensionList());
    }

    public static void extractTextData(IShape shape, NoArgDelegate<PlaceholderElement3> d)
    {
        if (!shape.isTextHolder())
        {
            return;
        }

        PlaceholderElement3 primitive = d.invoke();
        primitive.setIndex(shape.getPlaceholder().getIndex());
        primitive.setOrient(shape.getPlaceholder().getOrientation());
        primitive.setSize(shape.getPlaceholder().getSize());
        primitive.setType(shape.getPlaceholder().getType());

        // Runs after the direct copies, so the element's final index and type come from the
        // placeholder's flags rather than its getters.
        copyPlaceholderPosition(shape.getPlaceholder(), primitive);
    }

    private static void copyPlaceholderPosition(IPlaceholder panseph, PlaceholderElement3 phe)
    {
        PlaceholderFlags el = ((Placeholder) panseph).getFlags();
        phe.setIndex(el.getIndex());
        phe.setType(el.getType());
    }
}
