/*
 * Converts CSS function values into images: a linear-gradient function becomes a gradient built
 * from its arguments, any other function keeps its CSS text as an unparsed value, and non-function
 * values go to the inherited converter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters.BaseValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.FunctionValue;
import com.belvovio.editor.internal.css.gradient.CssLinearGradient;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.UnparsedValue;

public class GradientImageProperty extends BaseValueConverter {
  public GradientImageProperty(int id) {
    super(id);
  }

  /**
   * One-entry table, so index 0 is the only possible match.
   */
  private static final KeywordTable linearGradientKeyword = new KeywordTable("linear-gradient");

  @Override
  protected LengthValue convertValue(CSSValue v, PropertyResolver context) {
    if (TypeHelper.isInstance(v, FunctionValue.class)) {
      FunctionValue fn = TypeHelper.<FunctionValue>cast(v, FunctionValue.class);
      // Matching uses the normalized function name; any name without an entry takes the default
      // branch, so unsupported functions are carried as text instead of being rejected.
      switch (linearGradientKeyword.indexOf(StringUtil.normalize(fn.getName()))) {
        case 0:
          return new CssLinearGradient(fn.getArgs());
        default:
          return UnparsedValue.create(v.getCSSText());
      }
    }
    return super.convertValue(v, context);
  }
}
