/*
 * Resolves font-size-adjust. Its only keyword, 'auto', maps to the same NONE constant used as the
 * default, and length results whose kind is not 1 are rejected.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;

public class FontSizeAdjust extends LengthOrKeywordParser
{
  private static KeywordMap<CssValue> keywords;

  @Override
  public boolean isComplex()
  {
    return true;
  }

  @Override
  public String getName()
  {
    return "font-size-adjust";
  }

  @Override
  public PropertyId getType()
  {
    return PropertyId.FONT_SIZE_ADJUST;
  }

  @Override
  public CssValue getDefault()
  {
    return CssConstants.Keywords.NONE;
  }

  @Override
  public KeywordMap<CssValue> getDictionary()
  {
    return keywords;
  }

  @Override
  public CssValue resolve(CssTerm term, StyleResolver resolver)
  {
    CssValue value = super.resolve(term, resolver);
    // The check runs only when the resolved value has type id 1 and is not of kind 23; any other
    // result is returned as the base class produced it.
    if ((value.getTypeId() == 1) && (((CssProperty)value).getKind() != 23))
    {
      LengthValue length = TypeHelper.castOrNull(value, LengthValue.class);
      // A result that is not a LengthValue passes; a LengthValue of any kind but 1 throws with its
      // formatted text.
      if ((length != null) && (length.getKind() != 1))
      {
        throw CssErrors.invalidPropertyValue(length.format());
      }
    }
    return value;
  }

  static
  {
    keywords = new KeywordMap();
    // 'auto' and the default share one constant, so both resolve to the same value.
    keywords.add("auto", CssConstants.Keywords.NONE);
  }
}
