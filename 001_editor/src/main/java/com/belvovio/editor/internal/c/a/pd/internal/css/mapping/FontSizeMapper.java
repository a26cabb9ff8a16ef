/*
 * Computes font sizes, treating value types 71 and 132 as one scale step of 1.2 above or below the
 * parent's size. The parent size is first snapped to the nearest size on a ladder built by
 * repeatedly scaling the default 12000 by 1.2 or its inverse. Relative steps therefore start from
 * a ladder size rather than from an arbitrary parent value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping;

import com.belvovio.editor.internal.c.a.pd.internal.converters3.DimensionValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.StyleContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;

public class FontSizeMapper extends DimensionValueConverter {
    private static final double FONT_SCALE_STEP = 1.2;
    private static final int DEFAULT_FONT_SIZE = 12000;

    public FontSizeMapper(int propertyId) {
	super(propertyId);
    }

    @Override
    public LengthValue computeValue(PropertyResolver resolver, CSSValue value, StyleContext parentContext) {
	LengthValue computedValue = super.computeValue(resolver, value, parentContext);
	// Keeps the original CSS value on the computed result.
	computedValue.setSourceValue(value);
	return computedValue;
    }

    // Types 71 and 132 step the parent's font size up or down by one scale step.
    @Override
    protected LengthValue postProcess(LengthValue value, PropertyResolver resolver) {
	if (value.getType() != 71 && value.getType() != 132) {
	    return super.postProcess(value, resolver);
	}
	PropertyResolver currentResolver = resolver;
	// find parent's font-size
	LengthValue parentValue = currentResolver.resolveFromParent(propertyId);
	// Parent values that are still INHERIT or INITIAL are skipped by moving one resolver up per
	// pass until an ancestor holds a concrete size.
	while (CSSValue.op_Equality(parentValue.getCssValue(), CssValues.CssValueConstants.INHERIT) || CSSValue.op_Equality(parentValue.getCssValue(), CssValues.CssValueConstants.INITIAL)) {
	    currentResolver = currentResolver.getParent();
	    parentValue = currentResolver.resolveFromParent(propertyId);
	}
	int parentFontSize = nearestFontSize(parentValue.getLayoutItem().getValue());
	if (value.getType() == 71) {
	    // For example, a snapped parent size of 12000 gives 14400 for type 71 and 10000 for type
	    // 132.
	    return Measure.of(MathUtil.round((double) parentFontSize * 1.2));
	} else {
	    return Measure.of(MathUtil.round((double) parentFontSize / 1.2));
	}
    }

    // Steps from the default size towards the given size and returns the closest step.
    private int nearestFontSize(int size) {
	double scale = FONT_SCALE_STEP;
	int previousSize = DEFAULT_FONT_SIZE;
	if (size < DEFAULT_FONT_SIZE) {
	    // The inverse of 1.2, so sizes below the default are approached by shrinking steps.
	    scale = 0.8333333333333334;
	}
	int currentSize = TypeHelper.roundTo(MathUtil.round((double) previousSize * scale), 14);
	// Stops at the first step at or past the target, leaving previousSize and currentSize on
	// either side of it. A size of exactly 12000 skips the loop, and the first comparison then
	// returns 12000.
	while (scale < 1 && currentSize > size || scale > 1 && currentSize < size) {
	    previousSize = currentSize;
	    currentSize = TypeHelper.roundTo(MathUtil.round((double) previousSize * scale), 14);
	}
	// Ties go to previousSize, the step on the default's side of the target.
	if (MathUtil.abs(previousSize - size) <= MathUtil.abs(size - currentSize)) {
	    return previousSize;
	} else {
	    return currentSize;
	}
    }
}
