/*
 * Holds the ordered slides of one section, which owns it. Slides come in only through addSlide,
 * and nothing here removes them. SectionCollection uses containsSlide to find a slide's section
 * and reads the last slide and the second slide from here when moving or updating section starts.
 * The indexer, count, copyTo and enumeration read the list directly.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class SectionSlideCollection extends DomObject<Section> implements ISectionSlideCollection
{
    /**
     * Slides in section order; the second entry becomes the section's start when its first slide
     * is replaced.
     */
    private final List<ISlide> slides;

    @Override
    public final ISlide get_Item(int index)
    {
        return slides.get_Item(index);
    }
    
    @Override
    public final int size()
    {
        return slides.size();
    }
    
    final boolean containsSlide(ISlide slide)
    {
        return slides.containsItem(slide);
    }
    
    final void addSlide(ISlide slide)
    {
        this.slides.addItem(slide);
    }
    
    @Override
    public final void copyTo(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2 array, int index)
    {
        slides.copyTo(array, index);
    }
    
    @Override
    public final boolean isSynchronized()
    {
        return false;
    }
    
    @Override
    public final Object getSyncRoot()
    {
        return this;
    }
    
    @Override
	public final IGenericEnumerator<ISlide> iterator()
    {
        return slides.iterator();
    }
	
    @Override
    public final IGenericEnumerator<ISlide> iteratorJava()
    {
        return slides.iteratorJava();
    }
    
    /**
     * Starts empty; the section passed in is the owner.
     */
    SectionSlideCollection(Section sectionFinishedOnce)
    {
        super(sectionFinishedOnce);
        this.slides = new List<ISlide>();
    }
}
