/*
 * Fills a layout slide from a master page. It names the slide after the master page's style,
 * applies the drawing style, then makes a new shape-id registry for the slide the current slide of
 * the style index. Only after that does it load each master-page shape into the slide's shape
 * collection.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.MasterPage;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.presentation.internal.util.ObjectTypes;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Loads a layout slide from a master page element.
 */
class SlideLayoutLoader
{
    public static void loadSlide(ILayoutSlide slide, MasterPage masterPage, SlideStyleIndex styles)
    {
        slide.setName(masterPage.getStyleName());

        StyleApplier.applyToSlide(slide, masterPage.getDrawStyleName(), styles);

        // The current slide is set before the loop, so every shape load below runs with this
        // registry in place.
        styles.setCurrentSlide(new SlideShapeIdRegistry((BaseSlide) slide, null));

        Iterator iterator = masterPage.getShapes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject shape = (NamedObject) iterator.next();
                OdpShapeLoader.loadShape((ShapeCollection) slide.getShapes(), shape, styles);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable. This sits in finally, so
            // it also runs when a shape fails to load.
            if (ObjectTypes.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }
}
