/*
 * Turns one parsed CSS value into a layout length, choosing the conversion by the value's type
 * code and, for primitives, by the primitive type code. Fixed units become unit-tagged measures,
 * and pixel values are scaled by the device resolution. Percentages are resolved against the base
 * that getPercentBase supplies. The font-relative and viewport-relative cases go through the
 * resolver to property 76, the text measurers or the page viewport. Function values are handed to
 * the shared FunctionEvaluator, and postProcess wraps a converted length in a ComputedLength.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.calc.FunctionEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.properties.PropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.evaluation.RelativeValues;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.layout.ItemPercentBase;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout.PercentBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.values.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.values.CodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.values.ComputedLength;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;
import com.belvovio.editor.internal.c.a.pd.internal.viewports.PageViewport;

/**
 * Converts all kinds of CSS lengths to the corresponding layout values.
 */
public class DimensionValueConverter extends CssProperty
{
    /**
     * The number of points per inch.
     */
    public static final int POINTS_PER_INCH = 72;
    /**
     * Shared evaluator taken from FunctionEvaluator.getInstance() in the constructor; it is used
     * only for type 3 values that are FunctionValue instances.
     */
    private final FunctionEvaluator unitHelper;

    /**
     * Initializes a new instance of the DimensionValueConverter class.
     * @param propertyId The CSS property ID.
     */
    public DimensionValueConverter(int propertyId)
    {
        super(propertyId);
        unitHelper = FunctionEvaluator.getInstance();
    }

    /**
     * Converts a CSS value to its corresponding layout value.
     * @param value CSS value.
     * @param resolver The resolver of the property.
     * @return Returns the corresponding layout value.
     */
    @Override
    protected LengthValue convertValue(CSSValue value, PropertyResolver resolver)
    {
        // Type 1 values are cast to CSSPrimitiveValue and dispatched on their primitive type, type
        // 3 values may be functions, and anything else yields null.
        switch (value.getCSSValueType())
        {
            case 1:
                CSSPrimitiveValue primitive = (CSSPrimitiveValue)value;
                switch (primitive.getPrimitiveType())
                {
                    // Types 1 and 5 share one branch, and both read the float in unit 5 as pixels.
                    // The scale factor is 72 divided by the device resolution, so at resolution 96
                    // it is 0.75.
                    case 1:
                    case 5:
                        {
                            float resolution = resolver.getContext().getDevice().getResolution();
                            return Measure.fromScaledUnit(
                                primitive.getFloatValue(5),
                                "px",
                                (float)POINTS_PER_INCH / resolution);
                        }
                    // Each fixed-unit case reads the float in its own type code and leaves the
                    // unit arithmetic to Measure.fromUnit through the unit string.
                    case 6:
                        return Measure.fromUnit(
                            primitive.getFloatValue(6),
                            "cm");
                    case 7:
                        return Measure.fromUnit(
                            primitive.getFloatValue(7),
                            "mm");
                    case 8:
                        return Measure.fromUnit(
                            primitive.getFloatValue(8),
                            "in");
                    case 9:
                        return Measure.fromUnit(
                            primitive.getFloatValue(9),
                            "pt");
                    case 10:
                        return Measure.fromUnit(
                            primitive.getFloatValue(10),
                            "pc");
                    // The number is rounded to three decimals before it is divided by 100, so
                    // 33.33333 becomes 33.333 and then 0.33333.
                    case 2:
                        {
                            // Percentage as a fraction
                            double percent =
                                MathUtil.round(primitive.getFloatValue(2), 3, (short)1)
                                / 100.0;
                            // Without a percent base, the bare fraction is returned as a number
                            // further down.
                            PercentBase percentReference = getPercentBase(resolver);
                            if (percentReference != null)
                            {
                                // Kind 0 bases scale the fraction by a fixed factor, so 50% with
                                // factor 2 gives the number 1.0.
                                if (percentReference.getKind() == 0)
                                {
                                    return CodeMap.ofNumber(percent * percentReference.getFactor());
                                }
                                else if (percentReference.getKind() == 1)
                                {
                                    if (TypeHelper.isInstance(
                                        percentReference,
                                        ItemPercentBase.class))
                                    {
                                        // A zero percent needs no base, so Measure.ZERO is
                                        // returned at once.
                                        if (percent == 0.0d)
                                        {
                                            return Measure.ZERO;
                                        }

                                        LayoutItem layoutItem =
                                            ((ItemPercentBase)percentReference)
                                                .getItem();
                                        // If the referenced item is already absolute, the percent
                                        // is resolved now: 25% of 400 gives 100. Otherwise the
                                        // BorderSpec below keeps the fraction together with its
                                        // base.
                                        if (layoutItem != null && layoutItem.isAbsolute())
                                        {
                                            return Measure.fromValue(percent * layoutItem.getAbsoluteValue());
                                        }
                                    }

                                    return new BorderSpec(percent, percentReference);
                                }
                                else
                                {
                                    // Any kind other than 0 or 1 is rejected with a
                                    // PropertyException.
                                    throw new PropertyException("Illegal percent dimension value");
                                }
                            }

                            return CodeMap.ofNumber(percent);
                        }
                    case 3:
                        {
                            LayoutItem em = null;
                            // When this converter itself handles property 76, the reference comes
                            // from the parent resolver, so that property is not measured against
                            // its own value. Other properties read property 76 from the current
                            // resolver.
                            if (propertyId == 76)
                            {
                                // resolved against the parent's value of property 76
                                em = resolver.getParent().resolve(76).getLayoutItem();
                            }
                            else
                            {
                                em = resolver.resolve(76).getLayoutItem();
                            }

                            // The raw number is wrapped as a value relative to that item rather
                            // than multiplied out here.
                            return (LengthValue)RelativeValues.relativeTo(
                                CodeMap.ofNumber(primitive.getFloatValue(3)),
                                em);
                        }
                    case 4:
                        {
                            // The same parent rule for property 76 applies to the style that
                            // selects the text measurer. The number is then multiplied by the
                            // measurer's units per em and tagged as mpt.
                            BoxStyle2 box = propertyId == 76
                                             ? new BoxStyle2(resolver.getParent())
                                             : new BoxStyle2(resolver);
                            TextMeasurer2 textMeasurer = resolver.getContext().getDocument().getServices().getTextMeasurers().forStyle(box);
                            return Measure.fromUnit(primitive.getFloatValue(4)
                                               * textMeasurer.getUnitsPerEm(), "mpt");
                        }
                    case 20:
                        {
                            // Unlike the branch above, this one always styles the measurer from
                            // the current resolver, and it multiplies by the width of the '0'
                            // character.
                            BoxStyle2 box = new BoxStyle2(resolver);
                            TextMeasurer2 textMeasurer = resolver.getContext().getDocument().getServices().getTextMeasurers().forStyle(box);
                            return Measure.fromUnit(primitive.getFloatValue(20)
                                              * textMeasurer.getCharWidth('0'), "mpt");
                        }
                    case 19:
                        // The parent context's viewport is cast to PageViewport. The number is
                        // rounded to three decimals and made relative to that viewport's tracker.
                        PageViewport viewport =
                            (PageViewport)resolver.getParentContext().getViewport();
                        float vh = primitive.getFloatValue(19);
                        return (LengthValue)RelativeValues.relativeTo(
                            CodeMap.ofNumber(
                                MathUtil.round(vh, 3, (short)1)),
                            viewport.getTracker());
                    // Unhandled primitive types produce null.
                    default:
                        return null;
                }

            case 3:
                // tryCast gives null for a type 3 value that is not a FunctionValue, and that case
                // returns null.
                FunctionValue function = TypeHelper.tryCast(value, FunctionValue.class);
                if (function != null)
                {
                    // The evaluator receives this converter as well as the resolver and the
                    // function.
                    return unitHelper.evaluate(function, resolver, this);
                }

                return null;
            default:
                return null;
        }
    }

    /**
     * Post processes the specified value.
     * @param input The input value.
     * @param resolver The resolver of the property.
     * @return The value wrapped into a {@link ComputedLength}.
     */
    @Override
    protected LengthValue postProcess(LengthValue input, PropertyResolver resolver)
    {
        // The converted length is wrapped in a ComputedLength without any other change.
        return new ComputedLength(input);
    }
}
