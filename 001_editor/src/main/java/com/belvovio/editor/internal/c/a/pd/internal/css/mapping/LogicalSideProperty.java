/*
 * Substitutes the element's own start or end style value for the start keyword and the
 * inline-value keyword, running it through the normal computation; property 149 uses the start
 * value, any other id the end value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.DimensionValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.FoElement;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.XslFoConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

public class LogicalSideProperty extends DimensionValueConverter {

  public LogicalSideProperty(int id) {
    super(id);
  }

  @Override
  public LengthValue lookupValueMap(CSSValue s, PropertyResolver context) {
    FoElement el = context.getContext();
    CSSValue alternate = propertyId == 149 ? el.getStyle().getStartValue() : el.getStyle().getEndValue();
    // START_KEYWORD is static, so reading it through a null-typed expression raises no
    // NullPointerException.
    if (CSSValue.op_Equality(s, ((XslFoConstants.PrimitiveValues) null).START_KEYWORD)) {
      int oppositeInline = propertyId == 149 ? 152 : 149;
      int blockDir = context.resolve(208).getKeyword();
      // Only when the opposite side has keyword 64 does the swap happen, and then for one side:
      // with property 208 at 140 that is 149, otherwise 152; id 149 with 208 at 79 falls through
      // to the inherited lookup.
      if (context.resolve(oppositeInline).getKeyword() == 64) {
        if (blockDir != 140) {
          if (propertyId == 152) {
            return computeValue(context, alternate, el);
          }
        }
        else if (propertyId == 149) {
          return computeValue(context, alternate, el);
        }
      }
    }
    else if (CSSValue.op_Equality(s, CssValues.Keywords.INLINE_VALUE)) {
      return computeValue(context, alternate, el);
    }
    return super.lookupValueMap(s, context);
  }

}
