/*
 * Resolves logical float keywords into left or right: the start-default keyword becomes left when
 * property 203 has keyword 108, and the inline start and end keywords are mirrored by the keyword
 * of property 61. Anything else goes to the inherited keyword lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters.KeywordValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.values.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

public class FloatProperty extends KeywordValueConverter {

  public FloatProperty(int id) {
    super(id);
  }

  @Override
  public LengthValue lookupValueMap(CSSValue s, PropertyResolver context) {
    // With any other keyword on property 203, the start-default keyword matches neither branch and
    // reaches the inherited lookup.
    if (CSSValue.op_Equality(s, CssValues.Keywords.START_DEFAULT)
        && context.resolve(203).getKeyword() == 108) {
      return Differences.create(73, "LEFT");
    }

    if (CSSValue.op_Equality(s, CssValues.Keywords.INLINE_START) ||
        CSSValue.op_Equality(s, CssValues.Keywords.INLINE_END)) {
      int inlineDir = context.resolve(61).getKeyword();
      return selectFloat(s, inlineDir);
    }

    return super.lookupValueMap(s, context);
  }

  /**
   * Only keyword 80 counts as the unmirrored direction; any other value, known or not, flips the
   * result, so inline end with keyword 122 gives left.
   */
  private LengthValue selectFloat(CSSValue s, int inlineDir) {
    if (CSSValue.op_Equality(s, CssValues.Keywords.INLINE_START)) {
      if (inlineDir == 80) {
        return Differences.create(73, "LEFT");
      }
      else {
        return Differences.create(120, "RIGHT");
      }
    }
    else {
      if (inlineDir == 80) {
        return Differences.create(120, "RIGHT");
      }
      else {
        return Differences.create(73, "LEFT");
      }
    }
  }
}
