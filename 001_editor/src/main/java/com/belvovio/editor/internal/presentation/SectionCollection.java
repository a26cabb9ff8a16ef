/*
 * Keeps a presentation's sections in display order, where each section starts from a slide of the
 * presentation or, if empty, from none. Adding a section inserts it after the last section whose
 * start slide comes earlier in the slide list. When the list is empty, the add methods first
 * create a "Default Section" starting at slide 0, so slides before the new section still have a
 * section; for addSection this happens only when the new section starts after slide 0. Removing
 * and reordering change the presentation's own slide collection through owner.getSlides() as well
 * as this list. findSection and updateSectionStart read each section's own slide list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class SectionCollection extends DomObject<Presentation> implements ISectionCollection
{
    /**
     * Backing list in display order; the indexer, size, enumeration and copyTo all read it
     * directly.
     */
    final List<ISection> sections;

    @Override
    public final ISection get_Item(int index)
    {
        return this.sections.get_Item(index);
    }
    
    @Override
    public final ISection addSection(String name, ISlide startedFromSlide)
    {
        if (startedFromSlide == null)
        {
            throw new ArgumentNullException("startedFromSlide");
        }

        // Position of the new start slide in the presentation, used both to decide on a default
        // section and to find where the new section goes.
        int slideIndex = owner.getSlides().indexOf(startedFromSlide);
        // For example, a first section starting at slide index 2 gets a Default Section from index
        // 0 ahead of it, while one starting at index 0 needs none.
        if (sections.size() == 0 && slideIndex > 0)
        {
            // the slides before the new section go to a default section
            Section defaultSection = new Section("Default Section", this, owner.getSlides().get_Item(0));
            sections.addItem(defaultSection);
        }

        // Stays 0 when no earlier start slide is found, so the section then goes first.
        int index = 0;
        // Scans from the last section back and skips sections with no start slide; for starts at
        // slide indices 0 and 5 and a new start at 3, i=1 fails (5 is not below 3) and i=0
        // matches, so index becomes 1.
        for (int i = sections.size() - 1; i >= 0; i--)
        {
            if (sections.get_Item(i).getStartedFromSlide() != null)
            {               
                if (sections.get_Item(i).getStartedFromSlide() == startedFromSlide)
                {
                    throw new PptxEditException("Section with the same first slide already exists.");
                }
                if (owner.getSlides().indexOf(sections.get_Item(i).getStartedFromSlide()) < slideIndex)
                {
                    index = i + 1;
                    break;
                }
            }
        }

        Section section = new Section(name, this, startedFromSlide);
        sections.insertItem(index, section);
        return section;
    }
    
    @Override
    public final ISection appendEmptySection(String name)
    {
        // With no sections yet, a Default Section starting at slide 0 is added first, and the new
        // empty section is appended after it with a null start.
        if (sections.size() == 0)
        {
            Section section = new Section("Default Section", this, owner.getSlides().get_Item(0));
            sections.addItem(section);
        }
    
        Section section = new Section(name, this, null);
        sections.addItem(section);

        return section;
    }
    
    @Override
    public final ISection addEmptySection(String name, int index)
    {
        // Index 0 is accepted even when the list is empty; any other index must be below the count
        // taken before a default section is added, so with 3 sections 1 and 2 pass and 3 fails.
        if ((index < 0) || (index > 0 && index >= this.size()))
        {
            throw new PptxEditException("Index must lay within [0..Count-1] range.");
        }
    
        if (sections.size() == 0)
        {
            Section section = new Section("Default Section", this, owner.getSlides().get_Item(0));
            sections.addItem(section);
        }
    
        Section section = new Section(name, this, null);
        // The new empty section goes in front of the section now at index.
        sections.insertItem(index, section);

        return section;
    }
    
    /**
     * Appends at the end with no ordering, duplicate or default-section checks, and links a copy
     * of the id holder to the new section; sectionIdHolder must not be null.
     */
    final ISection addSectionWithFrame(String name, ISlide startedFromSlide, 
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 sectionIdHolder)
    {
        Section section = new Section(name, this, startedFromSlide);
        section.linkIdHolder(sectionIdHolder.copy());
        sections.addItem(section);

        return section;
    }
    
    /**
     * Returns the first section whose slide list holds the slide, or null; the cast requires each
     * section's slide list to be a SectionSlideCollection.
     */
    final ISection findSection(ISlide slide)
    {
        Iterator iterator = sections.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ISection section = (ISection) iterator.next();
                if (((SectionSlideCollection) section.getSlidesListOfSection()).containsSlide(slide))
                {
                    return section;
                }
            }
            return null;
        }
        finally
        {
            // Runs on both the found and not-found return paths, so the iterator is disposed
            // either way.
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    @Override
    public final int size()
    {
        return sections.size();
    }
    
    @Override
    public final int indexOf(ISection section)
    {
        return sections.indexOf(section);
    }
    
    @Override
    public final void removeSectionWithSlides(ISection section)
    {
        // Removes every slide of the section from the presentation first, then drops the section
        // entry.
        Iterator iterator = section.getSlidesListOfSection().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ISlide slide = (ISlide) iterator.next();
                owner.getSlides().remove(slide);
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        sections.removeItem(section);
    }

    @Override
    public final void removeSection(ISection section)
    {
        // Unlike removeSectionWithSlides, the slides stay in the presentation here.
        int sectionIndex = sections.indexOf(section);
        if (sectionIndex == 0 && sections.size() > 1)
        {
            throw new PptxEditException("First section cannot be removed if sections count in the collection more than 1.");
        }
        // An empty section just before the removed one takes over its start slide; with [A from
        // s0, B empty, C from s4], removing C makes B start from s4.
        if (sectionIndex > 0 && sections.get_Item(sectionIndex - 1).getStartedFromSlide() == null)
        {
            ((Section)sections.get_Item(sectionIndex - 1)).setStartedFromSlide(section.getStartedFromSlide());
        }
        sections.removeItem(section);
    }

    @Override
    public final void reorderSectionWithSlides(ISection section, int newIndex)
    {
        if ((newIndex < 0) || (newIndex >= this.size()))
        {
            throw new PptxEditException("Index must lay within [0..Count-1] range.");
        }
    
        // Bounds are checked before the lookup, so a removed section fails only after newIndex has
        // passed the range check.
        int oldIndex = sections.indexOf(section);
        if (oldIndex < 0)
        {
            throw new PptxEditException("Trying to move removed section.");
        }
        else
        {
            if (oldIndex == newIndex)
            {
                return;
            }
            else
            {
                // Position in the presentation's slide list at which the moved section's slides
                // are inserted.
                int linkedSlideIndex = 0;
                if (newIndex < oldIndex)
                {
                    if (newIndex > 0)
                    {
                        // Looks back from the slot before newIndex for the nearest section that
                        // has a start slide and takes the position of its last slide.
                        for (int i = newIndex - 1; i >= 0; i--)
                        {
                            if (sections.get_Item(i).getStartedFromSlide() != null)
                            {
                                ISectionSlideCollection slidesAfterNew = sections.get_Item(i).getSlidesListOfSection();
                                linkedSlideIndex = owner.getSlides().indexOf(slidesAfterNew.get_Item(slidesAfterNew.size() - 1));
                                break;
                            }
                        }
                    }
                    //move slides backward
                    if (section.getStartedFromSlide() != null)
                    {
                        ISectionSlideCollection slidesOfSection = section.getSlidesListOfSection();
                        // Inserts the slides at linkedSlideIndex + i, so they keep their order
                        // within the section.
                        for (int i = 0; i < slidesOfSection.size(); i++)
                        {
                            ((SlideCollection)owner.getSlides()).insert(linkedSlideIndex + i, slidesOfSection.get_Item(i));
                        }
                    }
                    //move sections backward
                    for (int i = oldIndex; i > newIndex; i--)
                    {
                        // Shifts sections from newIndex to oldIndex-1 one place right, leaving
                        // newIndex to be filled at the end.
                        sections.set_Item(i, sections.get_Item(i - 1));
                    }
                }
                else
                {
                    // A section moved to the last place puts its slides at the last slide
                    // position.
                    if (newIndex == sections.size() - 1)
                    {
                        linkedSlideIndex = owner.getSlides().size() - 1;
                    }
                    // Reads the start slide position of sections after newIndex.
                    for (int i = newIndex + 1; i < sections.size(); i++)
                    {
                        if (sections.get_Item(i).getStartedFromSlide() != null)
                        {
                            linkedSlideIndex = owner.getSlides().indexOf(sections.get_Item(i).getStartedFromSlide());
                        }
                    }
                    //move slides forward
                    if (section.getStartedFromSlide() != null)
                    {
                        // Each slide is inserted at the same linkedSlideIndex.
                        ISectionSlideCollection slidesOfSection = section.getSlidesListOfSection();
                        for (int i = 0; i < slidesOfSection.size(); i++)
                        {
                            ((SlideCollection)owner.getSlides()).insert(linkedSlideIndex, slidesOfSection.get_Item(i));
                        }
                    }
                    //move sections forward
                    for (int i = oldIndex; i < newIndex; i++)
                    {
                        // Shifts sections from oldIndex+1 to newIndex one place left.
                        sections.set_Item(i, sections.get_Item(i + 1));
                    }                        
                }
                // Fills the freed slot in both directions; moving A from 0 to 2 in [A,B,C,D]
                // shifts to [B,C,C,D], and this step gives [B,C,A,D].
                sections.set_Item(newIndex, section);
            }
        }
    }
   
    final void updateSectionStart(ISlide slide)
    {
        if (sections.size() == 0)
        {
            return;
        }
        Iterator iterator = sections.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Section section = (Section) iterator.next();
                if (section.getStartedFromSlide() != slide)
                {
                    continue;
                }
    
                // the section now starts from its second slide, or from none
                ISectionSlideCollection sectionSlides = section.getSlidesListOfSection();
                // Because the method returns right after, only the first section starting from the
                // slide changes, and a one-slide section becomes empty.
                section.setStartedFromSlide(sectionSlides.size() == 1 ? null : sectionSlides.get_Item(1));
                return;
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    @Override
    public final void clear()
    {
        sections.clear();
    }
    
    @Override
    public final void copyTo(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2 array, int index)
    {
        sections.copyTo(array, index);
    }
    
    @Override
    public final boolean isSynchronized()
    {
        // isSynchronized is false, and getSyncRoot returns the collection itself for callers that
        // lock on it.
        return false;
    }
    
    @Override
    public final Object getSyncRoot()
    {
        return this;
    }
    
    @Override
	public final IGenericEnumerator<ISection> iterator()
    {
        return sections.iterator();
    }
	
    @Override
    public final IGenericEnumerator<ISection> iteratorJava()
    {
        return sections.iteratorJava();
    }
    
    /**
     * Starts with no sections; the presentation is the owner whose slides every method reads.
     */
    SectionCollection(Presentation presentation)
    {
        super(presentation);
        this.sections = new List<ISection>();
    }
}
