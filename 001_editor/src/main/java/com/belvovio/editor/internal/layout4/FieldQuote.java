/*
 * Holds quoted text as the field's first argument and returns, unchanged, the task built by
 * FieldResultBuilder.
 */
package com.belvovio.editor.internal.layout4;

public class FieldQuote extends Field
{
    @Override
    final FieldTask createResult() throws Exception
    {
        FieldResultBuilder rb = new FieldResultBuilder(this);
        return rb.buildResult();
    }

    public String getText()
    {
        return getSwitches().getNameAt(0);
    }

    public void setText(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }
}

/**
 * Field QUOTE.
 */
