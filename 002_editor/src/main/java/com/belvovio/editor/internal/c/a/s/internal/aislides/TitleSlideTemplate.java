/*
 * Adds a slide on layout type 0. It then writes the stored title and subtitle into the slide's
 * "Title " and "Subtitle " shapes, using one ShapeTextWriter for each, title first.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.internal.c.a.s.ISlide;

public class TitleSlideTemplate extends SlideTemplate
{
    private final String title;
    private final String subtitle;
    
    public TitleSlideTemplate(final IPresentation presentation, final String title, final String subtitle) {
        super(presentation, (byte)0);
        this.title = title;
        this.subtitle = subtitle;
    }
    
    @Override
    protected void fillSlide(final ISlide slide) {
        new ShapeTextWriter(slide, "Title ", this.title, false).apply();
        new ShapeTextWriter(slide, "Subtitle ", this.subtitle, false).apply();
    }
}
