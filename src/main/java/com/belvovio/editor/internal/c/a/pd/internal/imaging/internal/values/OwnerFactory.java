package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * Makes the problem log a style resolver starts with, before a caller sets its own: it drops
 * what it receives, so parsing and style computation go on past bad input.
 */
public final class OwnerFactory
{
    private OwnerFactory()
    {
    }

    public static StyleOwner create()
    {
        return new StyleOwner()
        {
            @Override
            public void addError(ParserException error)
            {
            }

            @Override
            public void addMessage(ParserException message)
            {
            }
        };
    }
}
