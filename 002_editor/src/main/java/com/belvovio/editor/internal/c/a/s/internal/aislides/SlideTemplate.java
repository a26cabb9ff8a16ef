/*
 * Base for slides added with a fixed layout. addSlide appends an empty slide on the layout found
 * by the stored type, then hands that slide to the subclass's fillSlide to place its content.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.internal.c.a.s.ISlide;

public abstract class SlideTemplate
{
    private final IPresentation presentation;
    private final byte layoutType;
    
    public SlideTemplate(final IPresentation presentation, final byte layoutType) {
        this.presentation = presentation;
        this.layoutType = layoutType;
    }
    
    public final void addSlide() {
        final ISlide slide = this.presentation.getSlides().addEmptySlide(this.presentation.getLayoutSlides().getByType(this.layoutType));
        this.fillSlide(slide);
    }
    
    protected abstract void fillSlide(final ISlide p0);
}
