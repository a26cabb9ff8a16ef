/*
 * Base for filling one named shape on a slide. fill() locates the target shape and hands it to the
 * subclass's fillShape() to write into.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IAutoShape;
import com.belvovio.editor.internal.c.a.s.IShape;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.internal.c.a.s.internal.util.NumberRounder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public abstract class SlideContent
{
  private final ISlide slide;
  private final String shapeName;
  
  public SlideContent(ISlide slide, String shapeName)
  {
    this.slide = slide;
    this.shapeName = shapeName;
  }
  
  public final void fill()
  {
    IAutoShape target = null;
    Iterator iterator = slide.getShapes().iterator();
    try
    {
      while (iterator.hasNext())
      {
        IShape shape = (IShape)iterator.next();
        IAutoShape autoShape = NumberRounder.castAs(shape, IAutoShape.class);
        // Only auto shapes with a non-null name qualify, and the match is by prefix, so "Title "
        // matches a shape named "Title 1". Shapes for which castAs gives null are skipped, and the
        // loop stops at the first match in shape order.
        if ((autoShape != null) && (autoShape.getName() != null) && (StringUtils.startsWith(autoShape.getName(), shapeName)))
        {
          target = autoShape;
          break;
        }
      }
    }
    finally
    {
      if (NumberRounder.isType(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    // If no shape matches, fill() returns without calling fillShape and without any error.
    if (target != null) {
      fillShape(target);
    }
  }
  
  protected abstract void fillShape(IAutoShape shape);
}
