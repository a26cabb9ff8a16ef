/*
 * Turns a converted size that is a BorderSpec into a concrete measure or auto by scaling it with
 * property 86 of the nearest qualifying ancestor, unless property 153 has keyword 1 or 215.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.DimensionValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.FoElement;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.values.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.values.KeywordValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;

public class SizeProperty extends DimensionValueConverter {
  public SizeProperty(int propertyId) {
    super(propertyId);
  }

  @Override
  public LengthValue computeValue(PropertyResolver context, CSSValue v, FoElement position) {
    LengthValue result = super.computeValue(context, v, position);
    if (TypeHelper.isInstance(result, BorderSpec.class)) {
      if (context.resolve(153).getKeyword() != 1 &&
              context.resolve(153).getKeyword() != 215) {
        result = resolveAutoSize(context, (BorderSpec)result);
      }
    }
    return result;
  }

  private LengthValue resolveAutoSize(PropertyResolver context, BorderSpec result) {
    // walk up to the nearest block container or region
    PropertyResolver p = context.getParent();
    // The search starts at the parent, not the context itself, and stops at a block container or
    // an element of kind 36.
    while (p != null && (!p.getContext().isBlockContainer()) && (p.getContext().getKind() != 36)) {
      p = p.getParent();
    }

    // No match, or a match of kind 16, leaves the BorderSpec unchanged.
    if (p != null && (p.getContext().getKind() != 16)) {
      if (p.resolve(86).getKeyword() == 9) {
        return new KeywordValue(Differences.create(9, "AUTO"));
      }
      if (TypeHelper.isInstance(p.resolve(86), BorderSpec.class)) {
        return result;
      }
      // Scales the size by the ancestor's value: a size of 0.5 against a value of 200 gives a
      // measure of 100; an ancestor that is auto or a BorderSpec returns earlier.
      return Measure.of(result.getSize() * p.resolve(86).asLayoutItem().getValue());
    }
    return result;
  }
}
