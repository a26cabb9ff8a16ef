/*
 * Computes a box-side length by combining this property's own value with three related properties,
 * each picked from a four-entry id table by the keyword of property 208. All three tables must be
 * set before any resolution, since computeValue and resolveValue index them directly and a missing
 * one fails with a NullPointerException. resolveValue and computeValue try the combined value
 * first and use the inherited path only when combining gives null, while computeAndCache calls the
 * inherited computeValue rather than the combining one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.DimensionValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.FoElement;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.properties.PropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.propertyutil.ValueCombiner;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;

public class QuadSidesProperty extends DimensionValueConverter {

  /**
   * Each table holds four property ids in the parameter order of selectSide.
   */
  private int[] firstSides;
  private int[] secondSides;
  private int[] thirdSides;

  public QuadSidesProperty(int id) {
    super(id);
  }

  public void setThirdSides(int[] sides) {
    // Exactly four ids are required, one per writing-mode case; anything else throws before the
    // table is replaced.
    if (sides == null || sides.length != 4) {
      throw new ArgumentException2();
    }
    this.thirdSides = sides;
  }

  public void setFirstSides(int[] sides) {
    if (sides == null || sides.length != 4) {
      throw new ArgumentException2();
    }
    this.firstSides = sides;
  }

  public void setSecondSides(int[] sides) {
    if (sides == null || sides.length != 4) {
      throw new ArgumentException2();
    }
    this.secondSides = sides;
  }

  @Override
  public LengthValue resolveValue(int subpropertyId, PropertyResolver context, boolean ignoreParent, boolean throwOnFail) {
    LengthValue result = resolveBoxValue(context);
    if (result == null) {
      return super.resolveValue(subpropertyId, context, ignoreParent, throwOnFail);
    }
    else {
      return result;
    }
  }

  @Override
  public LengthValue computeAndCache(PropertyResolver context) {
    // Uses super.computeValue, not the override below, so the cached result is the plain
    // conversion of the source value with no side combination; it is not stored when skipCache is
    // set.
    if (cachedValue != null) {
      return cachedValue;
    }
    LengthValue result = super.computeValue(context, sourceValue, context.getParentContext());
    if (!skipCache) {
      cachedValue = result;
    }
    return result;
  }

  @Override
  public LengthValue computeValue(PropertyResolver context, CSSValue v, FoElement position) {
    int firstSlot = selectSide(firstSides[0], firstSides[1], firstSides[2], firstSides[3], context);
    int secondSlot = selectSide(secondSides[0], secondSides[1], secondSides[2], secondSides[3], context);
    int thirdSlot = selectSide(thirdSides[0], thirdSides[1], thirdSides[2], thirdSides[3], context);
    // Without a local value for the third table's side, no combination is attempted.
    if (context.resolveLocal(thirdSlot) == null) {
      return super.computeValue(context, v, position);
    }
    if (context.resolveLocal(firstSlot) == null && context.resolveLocal(secondSlot) == null && context.resolveLocal(thirdSlot) == null) {
      return super.computeValue(context, v, position);
    }
    LengthValue result = resolveBoxValue(context);
    if (result == null) {
      return super.computeValue(context, v, position);
    }
    else {
      return result;
    }
  }

  private LengthValue resolveBoxValue(PropertyResolver context) {
    LayoutItem physicalSide = lookupBoxSide(firstSides, context).asLayoutItem();
    LayoutItem logicalSide = lookupBoxSide(secondSides, context).asLayoutItem();
    LayoutItem shorthandSide = lookupBoxSide(thirdSides, context).asLayoutItem();
    // Folds from zero: own or inherited value, then the third, first and second sides in that
    // order; the nesting order shapes the result, so keep it.
    return (LengthValue)ValueCombiner.combine(ValueCombiner.combine(ValueCombiner.combine(ValueCombiner.combine(Measure.ZERO, context.resolveOrInherit(propertyId).asLayoutItem()), shorthandSide), physicalSide), logicalSide);
  }

  private LengthValue lookupBoxSide(int[] subproperties, PropertyResolver context) {
    return context.resolve(selectSide(subproperties[0], subproperties[1], subproperties[2], subproperties[3], context));
  }

  public int selectSide(int left, int right, int before, int after, PropertyResolver context) {
    int mapping;
    try {
      // Property 208's keyword picks the argument; keyword 140, for example, returns the third
      // one.
      switch (context.resolve(208).getKeyword()) {
        case 79:
          mapping = left;
          break;
        case 121:
          mapping = right;
          break;
        case 140:
          mapping = before;
          break;
        case 205:
          mapping = after;
          break;
        default:
          mapping = -1;
          break;
      }
    } catch (PropertyException ex) {
      mapping = -1;
    }
    return mapping;
  }
}
