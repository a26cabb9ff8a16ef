/*
 * Fills a master slide from a master page. It copies the page's style name to the slide and to its
 * override theme, and applies the draw style when one is set. It then installs a fresh shape-id
 * registry for the target as the context's current slide, loads every shape in source order, and
 * finally calls completeLoading.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.MasterPage;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Copies the content of a master page to the master slide instance.
 */
class SlideCopier2 {
    public static void copySlideContent(MasterSlide target, MasterPage source, SlideStyleIndex processContext) {
        target.setName(source.getStyleName());
        target.getThemeManager().getOverrideTheme().setName(source.getStyleName());

        if (CssValues.hasText(source.getDrawStyleName())) {
            StyleApplier.applyToSlide(target, source.getDrawStyleName(), processContext);
        }

        // Set before the loop so that every loadShape call below receives this slide's registry
        // through processContext.
        processContext.setCurrentSlide(new SlideShapeIdRegistry(target, null));

        Iterator iterator = source.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject spElement = (NamedObject) iterator.next();
                OdpShapeLoader.loadShape((ShapeCollection) target.getShapes(), spElement, processContext);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // If a shape fails to load, the finally block still disposes the iterator, but this call
        // is never reached.
        target.completeLoading();
    }
}
