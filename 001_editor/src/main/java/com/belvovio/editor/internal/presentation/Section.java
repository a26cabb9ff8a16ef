/*
 * Names a group of slides by the slide it starts from and by a generated identifier. The slide
 * list is not stored. It is rebuilt on each request from the presentation's slide order, running
 * from this section's start slide up to the start slide of the next section that has one, or to
 * the last slide.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.util.UUID;

public class Section extends DomObject<SectionCollection> implements ISection {
  Section(String name, SectionCollection parent, ISlide setStartedFromSlide) {
    super(parent);
    this.name = name;
    startedFromSlide = setStartedFromSlide;
    // Each new section gets a fresh GUID copied into its own holder, and linkIdHolder can later
    // overwrite it by copying another value in.
    Guid2.newGuid().copyTo(sectionId);
  }

  private String name;

  public final String getName() {
    return name;
  }

  public final void setName(String value) {
    name = value;
  }

  private Guid2 sectionId = new Guid2();

  public final UUID getSectionId() {
    return Guid2.toUuid(getIdHolder());
  }

  Guid2 getIdHolder() {
    return sectionId;
  }

  final void linkIdHolder(Guid2 other) {
    other.copyTo(sectionId);
  }

  private ISlide startedFromSlide;

  public final ISlide getStartedFromSlide() {
    return startedFromSlide;
  }

  final void setStartedFromSlide(ISlide value) {
    startedFromSlide = value;
  }

  public final ISectionSlideCollection getSlidesListOfSection() {
    // A new collection is built on every call; without a start slide it is returned empty.
    SectionSlideCollection result = new SectionSlideCollection(this);
    if (getStartedFromSlide() == null) {
      return result;
    }
    Presentation presentation = TypeHelper.asType(TypeHelper.asType(this.parent, ParentProvider.class).getParent_Immediate(), Presentation.class);
    SectionCollection sectionCollection = TypeHelper.asType(this.parent, SectionCollection.class);
    int currentSectionNumber = presentation.getSlides().indexOf(getStartedFromSlide());

    int thisSectionNumber = sectionCollection.indexOf(this);
    ISlide startedFromSlideofNextSection = null;
    // For the last section the search is skipped, and the range runs to the last slide.
    if (sectionCollection.indexOf(this) != sectionCollection.size() - 1) {
      for (int i = thisSectionNumber + 1; i < sectionCollection.size(); i++) {
        if (sectionCollection.get_Item(i).getStartedFromSlide() != null) {
          startedFromSlideofNextSection = sectionCollection.get_Item(i).getStartedFromSlide();
          break;
        }
      }
    }
    if (startedFromSlideofNextSection != null) {
      // Example: with sections starting at slide 0, at no slide, and at slide 3, the first section
      // gets slides 0 to 2, because the middle section has no start and is passed over.
      for (int i = currentSectionNumber; i < presentation.getSlides().indexOf(startedFromSlideofNextSection); i++) {
        result.addSlide(presentation.getSlides().get_Item(i));
      }
    } else {
      for (int i = currentSectionNumber; i < presentation.getSlides().size(); i++) {
        result.addSlide(presentation.getSlides().get_Item(i));
      }
    }
    return result;
  }
}
