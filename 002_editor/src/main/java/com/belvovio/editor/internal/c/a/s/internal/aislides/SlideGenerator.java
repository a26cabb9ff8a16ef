/*
 * Fills a generated slide for one page of a section: the title is written first, then the page's
 * content.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.internal.c.a.s.ISlide;

public abstract class SlideGenerator
  extends SlideTemplate
{
  private final SlideSection section;
  private final int index;
  private final int count;
  
  public SlideGenerator(IPresentation presentation, SlideSection section, int index, int count)
  {
    super(presentation, (byte)15);
    
    this.section = section;
    this.index = index;
    this.count = count;
  }
  
  @Override
  protected void fillSlide(ISlide slide)
  {
    // Passes the "Title " name prefix and the section title. The last flag is true on every page
    // after the first, where index is above 0.
    ShapeTextWriter titleWriter = new ShapeTextWriter(slide, "Title ", section.getTitle(), index > 0);
    titleWriter.fill();
    
    // index and count describe this page's slice of the section and go unchanged to the subclass's
    // content.
    SlideContent content = createContent(slide, section, index, count);
    content.fill();
  }
  
  protected abstract SlideContent createContent(ISlide slide, SlideSection section, int index, int count);
}
