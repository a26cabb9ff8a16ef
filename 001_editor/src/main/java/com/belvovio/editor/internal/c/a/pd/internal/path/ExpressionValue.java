/*
 * Wraps the text of an expression and evaluates it to a double through MarkupRule each time
 * evaluate is called, without caching the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.c.a.pd.internal.expressions.EvaluationContext;
import com.belvovio.editor.internal.c.a.pd.internal.expressions.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils;

/**
  Represents an expression value that can be evaluated to a double.
 */
public class ExpressionValue
{
    private final String text;

    public ExpressionValue(double value)
    {
        // Numbers are stored as text produced by ValueFormatter.formatDouble9Places, so every
        // value is evaluated from text.
        this.text = ValueFormatter.formatDouble9Places(value);
    }

    public ExpressionValue(String text)
    {
        // Text for which hasText is false is stored as the empty string instead of as given.
        this.text = !ConversionUtils.hasText(text) ? "" : text;
    }

    public double evaluate(EvaluationContext state)
    {
        return MarkupRule.evaluate(text, state);
    }

    public String getText()
    {
        return this.text;
    }
}
