/*
 * Copies a source PresentationPage onto a MasterHandoutSlide. It applies the page's style when the
 * page names one, registers the target as the current slide in the style index, then loads each
 * source shape into the target's shapes in source order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PresentationPage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SlideCopier {
    public static void copyHandoutSlide(MasterHandoutSlide targetSlide, PresentationPage sourceSlide, SlideStyleIndex styleIndex) {
        if (CssValues.hasText(sourceSlide.getStyleName())) {
            StyleApplier.applyToSlide(targetSlide, sourceSlide.getStyleName(), styleIndex);
        }
        // Set before the loop so every loadShape call receives a styleIndex that already points at
        // this slide's registry.
        styleIndex.setCurrentSlide(new SlideShapeIdRegistry(targetSlide, null));

        Iterator iterator = sourceSlide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject shape = (NamedObject) iterator.next();
                OdpShapeLoader.loadShape((ShapeCollection) targetSlide.getShapes(), shape, styleIndex);
            }
        } finally {
            // Runs even when loading a shape throws. The iterator is released only when it
            // implements IDisposable.
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
