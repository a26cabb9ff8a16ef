/*
 * Turns the default writing-mode keyword into a concrete writing-mode value chosen by the keyword
 * of property 61, and leaves every other value to the inherited keyword lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters.KeywordValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.values.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

public class DirectionProperty extends KeywordValueConverter {

  public DirectionProperty(int id) {
    super(id);
  }

  @Override
  public LengthValue lookupValueMap(CSSValue s, PropertyResolver context) {
    if (CSSValue.op_Equality(s, CssValues.Keywords.DEFAULT_WRITING_MODE)) {
      // Keyword 80 yields code 79 (LR_TB) and 122 yields code 121 (RL_TB), codes that
      // getWritingModeValue and selectSide also switch on; any other keyword falls through to the
      // inherited lookup.
      switch (context.resolve(61).getKeyword()) {
        case 80:
          return Differences.create(79, "LR_TB");

        case 122:
          return Differences.create(121, "RL_TB");
      }
    }
    return super.lookupValueMap(s, context);

  }
}
