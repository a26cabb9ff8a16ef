/*
 * Splits the text-decoration shorthand into its color, style and line sub-properties. applyValue
 * fetches the keyword tables of the three sub-property parsers from the style resolver by index.
 * It sorts each term of the detached chain into one list per sub-property, then hands each list to
 * applyValues with the shared important flag. The iterator is disposed in a finally block when it
 * implements IDisposable, whether or not the sorting throws.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class TextDecorationProperty extends PropertyParser {
  @Override
  public String getName() {
    return "text-decoration";
  }

  @Override
  public int getIndex() {
    return 244;
  }

  @Override
  public boolean isEmpty() {
    return true;
  }

  @Override
  public void applyValue(StyleResolver styleResolver, PropertySetter setter, CssTerm value, boolean important) {
    // Indexes 245, 248 and 246 must resolve to ExpressionParser instances, or these casts throw
    // ClassCastException.
    StringDictionary2<Token> color = ((ExpressionParser)(styleResolver.getElementByIndex(245))).getKeywordValues();
    StringDictionary2<Token> style = ((ExpressionParser)(styleResolver.getElementByIndex(248))).getKeywordValues();
    StringDictionary2<Token> line = ((ExpressionParser)(styleResolver.getElementByIndex(246))).getKeywordValues();

    List colorValues = new List();
    List styleValues = new List();
    List lineValues = new List();

    Iterator iterator = LexicalUnit.detachChain(value).iterator();
    try {
      while (iterator.hasNext()) {
        CssTerm term = (CssTerm) iterator.next();
        // Term types other than 35, 27 and 12 match no case and are dropped without an error.
        switch (term.getType()) {
          case 35:
            // A keyword goes to the first sub-property that recognises it
            String text = StringHelper.toLowerInvariant(term.getStringValue());

            // The lookup uses the lowercased text, so "Underline" and "underline" match alike. An
            // unknown word throws before any of the three applyValues calls runs, so no
            // sub-property is set at all.
            if (color.get(text) != null) {
              colorValues.addItem(term);
            } else if (style.get(text) != null) {
              styleValues.addItem(term);
            } else if (line.get(text) != null) {
              lineValues.addItem(term);
            } else {
              throw createException(text);
            }
            break;
          case 27:
            // Type 27 terms are not checked against any table and always go to color.
            colorValues.addItem(term);
            break;
          case 12:
            // Applies to all three sub-properties
            colorValues.addItem(term);
            styleValues.addItem(term);
            lineValues.addItem(term);
            break;
        }
      }
    } finally {
      if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    applyValues(setter, "text-decoration-color", colorValues, important);
    applyValues(setter, "text-decoration-style", styleValues, important);
    applyValues(setter, "text-decoration-line", lineValues, important);
  }
}
