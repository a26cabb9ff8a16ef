/*
 * Wraps the text of a numeric expression and evaluates it through MarkupRule on every call.
 * evaluateNormalized additionally converts the result with UnitConverter.pointsToMinutes;
 * ArcSegment uses that form for its begin and sweep values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.c.a.pd.internal.expressions.EvaluationContext;
import com.belvovio.editor.internal.c.a.pd.internal.expressions.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

/**
 * Represents a numeric value that can be evaluated to a double.
 */
public class NumericValue
{
    private final String text;

    public NumericValue(double value)
    {
        // Numbers are stored as text produced by ValueFormatter.formatDouble9Places.
        this.text = ValueFormatter.formatDouble9Places(value);
    }

    public NumericValue(String text)
    {
        // Text for which hasText is false is stored as the empty string instead of as given.
        this.text = !ConversionUtils.hasText(text) ? "" : text;
    }

    public double evaluate(EvaluationContext state)
    {
        return MarkupRule.evaluate(text, state);
    }

    public double evaluateNormalized(EvaluationContext state)
    {
        // evaluate runs first, and only its result is converted.
        return UnitConverter.pointsToMinutes(evaluate(state));
    }

    public String getText()
    {
        return this.text;
    }
}
