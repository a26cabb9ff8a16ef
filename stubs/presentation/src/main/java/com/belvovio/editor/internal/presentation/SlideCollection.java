// Stand-in for the presentation engine core (slide collection), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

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
        return new Slide(presentation.getSlideShow().getSlides().get(index));
    }
}
