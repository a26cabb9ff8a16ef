/*
 * Converts equation arrays between the markup form (EquationArray of AccentElement items) and the
 * model form (MathArray of IMathElement arguments). In both directions, properties go through
 * MathArrayConverter and each item goes through MathElementConverter3, keeping the item order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.AccentElement;
import com.belvovio.editor.internal.markup.elements.EquationArray;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MathConverter {

  public static MathArray toMathArray(EquationArray equation, PresentationContext3 context) {
    // Properties stay null when the markup has none, and a null item array yields an empty element
    // list, so the MathArray always gets a list.
    ChartElementProperties properties = null;
    if (equation.getProperties() != null) {
      properties = MathArrayConverter.fromXml(equation.getProperties(), context);
    }
    List elements = new List<>();
    if (equation.getItems() != null) {
      AccentElement[] items = equation.getItems();
      int count = items.length;

      for (int i = 0; i < count; ++i) {
        AccentElement item = items[i];
        elements.addItem(MathElementConverter3.toMathElement(item, context));
      }
    }

    return new MathArray(elements, properties);
  }

  public static EquationArray toNativeMath(MathArray mathArray, PptxMediaContext mediaContext) {
    // A null input returns null, not an empty EquationArray.
    EquationArray math = null;
    if (mathArray != null) {
      math = new EquationArray();
      math.setProperties(MathArrayConverter.toXml(mathArray, mediaContext));
      if (mathArray.getArguments() != null) {
        Iterator iterator = mathArray.getArguments().iterator();

        try {
          while (iterator.hasNext()) {
            IMathElement argument = (IMathElement) iterator.next();
            math.addItem(MathElementConverter3.fromMathElement(argument, mediaContext));
          }
        } finally {
          // Runs even when an element conversion throws, so a disposable iterator is always
          // released.
          if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable) iterator).dispose();
          }

        }
      }
    }

    return math;
  }

}
