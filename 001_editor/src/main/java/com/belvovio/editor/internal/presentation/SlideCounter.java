package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SlideCounter
{
    /**
     * Counts the slides to be exported; hidden slides are skipped unless the options export them.
     *
     *
     * @param slides The slides.
     * @param options The options.
     * @return Number of slides to be exported.
     */
    public static int countVisibleSlides(ISlideCollection slides, IXamlOptions options)
    {
        // Options are checked before iterating, so a null options throws even for an empty
        // collection.
        if (options == null)
        {
            String message = StringHelper.format("You should to set  in the '{0}' class a required parameter '{1}'!",
                    new Object[]{"XamlOptions", "options"});
            throw new ConversionException(message);
        }

        int visibleSlidesCount = 0;
        Iterator<ISlide> it = slides.iterator();
        try
        {
            while (it.hasNext())
            {
                ISlide slide = it.next();
                // Hidden slides are skipped only when exporting hidden slides is off.
                if (options.getExportHiddenSlides() == false && slide.getHidden())
                {
                    continue;
                }
                visibleSlidesCount++;
            }
        }
        finally
        {
            // Disposal runs in finally, so a disposable iterator is released even if counting
            // throws.
            if (TypeHelper.isDisposableIterator(it, IDisposable.class))
            {
                ((IDisposable) it).dispose();
            }
        }
        return visibleSlidesCount;
    }
}
