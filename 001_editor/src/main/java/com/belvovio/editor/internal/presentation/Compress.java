/*
 * Shrinks a presentation in place: two methods delete master and layout slides that no slide
 * depends on, and a third takes each embedded font whose data reports it is not embeddable,
 * removes it through the fonts manager and adds it back with argument 0. The three static methods
 * share no state and need no call order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
* Contains methods for presentation compression.
**/
public class Compress {

    /**
     * Removes all unused master slides.
     * 
     * @param presentation The presentation.
     */
    public static void removeUnusedMasterSlides(Presentation presentation) {
        // Walks from the last index down, so removing an entry never shifts an index still to be
        // visited; with masters 0 to 2 and index 1 removed, index 0 is unchanged.
        for (int i = presentation.getMasters().size() - 1; i >= 0; i--) {
            if (!presentation.getMasters().get_Item(i).hasDependingSlides()) {
                presentation.getMasters().removeAt(i);
            }
        }
    }

    /**
     * Removes all unused layout slides.
     * 
     * @param presentation The presentation.
     */
    public static void removeUnusedLayoutSlides(Presentation presentation) {
        for (int i = presentation.getLayoutSlides().size() - 1; i >= 0; i--) {
            if (!presentation.getLayoutSlides().get_Item(i).hasDependingSlides()) {
                // Removal goes through the layout slide itself, but the backward loop still keeps
                // the remaining indices valid.
                presentation.getLayoutSlides().get_Item(i).remove();
            }
        }
    }

    /**
     Compresses embedded fonts by re-embedding their font data.
     @param presentation The {@link Presentation} instance.
    */
    public static void compressEmbeddedFonts(Presentation presentation) {
        List fontDataList = new List<>();
        // Fonts are gathered first and changed only after this loop, so the embedded font
        // collection is not modified while it is iterated.
        Iterator iterator = presentation.getEmbeddedFonts().getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair item = (KeyValuePair) iterator.next();
                if (!((EmbeddedFontData) item.getValue()).isEmbeddable()) {
                    fontDataList.addItem(item.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // With no matching font, the method returns before the fonts manager is even fetched.
        if (fontDataList.size() == 0) {
            // nothing to compress
            return;
        }

        IFontsManager manager = presentation.getFontsManager();

        // remove and re-add embedded fonts to compress font binary data
        Iterator fontIterator = fontDataList.iterator();
        try {
            while (fontIterator.hasNext()) {
                IFontData fontData = (IFontData) fontIterator.next();
                manager.removeEmbeddedFont(fontData);
                manager.addEmbeddedFont(fontData, 0);
            }
        } finally {
            if (TypeHelper.isInstance(fontIterator, IDisposable.class)) {
                ((IDisposable) fontIterator).dispose();
            }
        }
    }

}
