/*
 * Lets the auto keyword take the resolved value of property 51 in the same context and defers
 * every other value to the inherited lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.ColorValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

public class LengthProperty extends ColorValueConverter {

  public LengthProperty(int id) {
    super(id);
  }

  /**
   * The 'auto' keyword takes the value of property 51.
   */
  @Override
  public LengthValue lookupValueMap(CSSValue s, PropertyResolver context) {
    if (CSSValue.op_Equality(s, CssValues.Keywords.AUTO)) {
      // The resolver's value is returned as is, so auto tracks property 51.
      return context.resolve(51);
    }
    return super.lookupValueMap(s, context);
  }

}
