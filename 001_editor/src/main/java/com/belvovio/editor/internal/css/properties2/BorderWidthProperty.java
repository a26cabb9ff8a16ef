/*
 * Expands the border-width shorthand into the four per-side width properties. applyValue detaches
 * the term chain into a list, pads it to four entries, and rejects a fifth value. It then writes
 * top, right, bottom and left, in that order, through the setter, and passes the same important
 * flag to each one.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;

public class BorderWidthProperty extends PropertyParser {
  @Override
  public String getName() {
    return "border-width";
  }

  @Override
  public int getIndex() {
    return 64;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public void applyValue(StyleResolver styleResolver, PropertySetter setter, CssTerm value, boolean important) {
    IGenericList values = LexicalUnit.detachChain(value);

    // Padding examples: "1px 2px" becomes 1px 2px 1px 2px, so bottom copies top and left copies
    // right. Three values a b c gain b as left, one value is copied three times, and four values
    // pass unchanged.
    switch (values.size()) {
      case 1:
        values.addItem(values.get_Item(0));
        values.addItem(values.get_Item(0));
        values.addItem(values.get_Item(0));
        break;
      case 2:
        values.addItem(values.get_Item(0));
        values.addItem(values.get_Item(1));
        break;
      case 3:
        values.addItem(values.get_Item(1));
        break;
    }

    // Only a list that came in longer than four can exceed four here, and the error is built from
    // the fifth term.
    if (values.size() > 4) {
      throw createException(((CssTerm)(values.get_Item(4))));
    }

    setter.setValue("border-top-width", ((CssTerm)(values.get_Item(0))), important);
    setter.setValue("border-right-width", ((CssTerm)(values.get_Item(1))), important);
    setter.setValue("border-bottom-width", ((CssTerm)(values.get_Item(2))), important);
    setter.setValue("border-left-width", ((CssTerm)(values.get_Item(3))), important);
  }
}
