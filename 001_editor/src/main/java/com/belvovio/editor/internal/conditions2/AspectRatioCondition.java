/*
 * Media feature that matches when the ratio in its token equals the width-to-height ratio of the
 * page's paper size.
 */
package com.belvovio.editor.internal.conditions2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaFeature;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

public class AspectRatioCondition extends MediaFeature
{
  private float minRatio;
  private float maxRatio;

  public AspectRatioCondition(String name, Token value)
  {
    super(name, value);
    ShapeCollection ratio = TypeHelper.asType(value, ShapeCollection.class);
    // If the token is not a ShapeCollection, both fields stay 0. matches then computes 0f/0f,
    // which is NaN, so this condition never matches.
    if (ratio == null) {
      return;
    }

    // Only items 0 and 2 of the collection are read, and item 1 is skipped. The ratio is then item
    // 0 divided by item 2.
    this.minRatio = ((PropertyValue)ratio.get(0)).getFloat((short)1);
    this.maxRatio = ((PropertyValue)ratio.get(2)).getFloat((short)1);
  }

  @Override
  public boolean matches(PageSetup2 rule)
  {
    // The float comparison is exact. A parsed 16 / 9 matches a 1600 by 900 sheet only if both
    // divisions round to the same float.
    return this.minRatio / this.maxRatio == (float)rule.getPaperSize().getWidth() / rule.getPaperSize().getHeight();
  }
}
