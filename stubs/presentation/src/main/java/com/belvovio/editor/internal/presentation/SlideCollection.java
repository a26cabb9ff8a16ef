// Stand-in for the presentation engine core (slide collection), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;

/**
 * The slides of a Presentation, in show order.
 */
public class SlideCollection
{
    private final Presentation presentation;

    SlideCollection(Presentation presentation)
    {
        this.presentation = presentation;
    }

    public int size()
    {
        return presentation.getSlideShow().getSlides().size();
    }

    public ISlide get_Item(int index)
    {
        if (index < 0 || index >= size())
            throw new IndexOutOfBoundsException("index " + index + ", count " + size());
        return new Slide(presentation, presentation.getSlideShow().getSlides().get(index));
    }

    private static XSLFSlideLayout layoutOf(ILayoutSlide layout)
    {
        if (!(layout instanceof XslfBaseSlide.Layout))
            throw new IllegalArgumentException("layout");
        return (XSLFSlideLayout) ((XslfBaseSlide) layout).sheet;
    }

    /** Adds an empty slide of the layout (with the layout's placeholders) at the end. */
    public ISlide addEmptySlide(ILayoutSlide layout)
    {
        return new Slide(presentation, presentation.getSlideShow().createSlide(layoutOf(layout)));
    }

    /** Inserts an empty slide of the layout at index. */
    public ISlide insertEmptySlide(int index, ILayoutSlide layout)
    {
        if (index < 0 || index > size())
            throw new IndexOutOfBoundsException("index " + index + ", count " + size());
        XSLFSlide slide = presentation.getSlideShow().createSlide(layoutOf(layout));
        presentation.getSlideShow().setSlideOrder(slide, index);
        return new Slide(presentation, slide);
    }

    /** Moves the slide to index. */
    public void reorder(int index, ISlide slide)
    {
        if (index < 0 || index >= size())
            throw new IndexOutOfBoundsException("index " + index + ", count " + size());
        presentation.getSlideShow().setSlideOrder(slideOf(slide), index);
    }

    public void remove(ISlide slide)
    {
        int index = presentation.getSlideShow().getSlides().indexOf(slideOf(slide));
        if (index >= 0)
            presentation.getSlideShow().removeSlide(index);
    }

    private static XSLFSlide slideOf(ISlide slide)
    {
        if (!(slide instanceof Slide))
            throw new IllegalArgumentException("slide");
        return (XSLFSlide) ((Slide) slide).sheet;
    }
}
