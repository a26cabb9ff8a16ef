/*
 * Marks the end of the token stream. It has no source span, reports type 31 (which TokenType names
 * EofToken) and holds no state, so copying yields a fresh empty instance and any two EofToken
 * objects compare equal.
 */
package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class EofToken extends Struct implements CssToken
{
    public EofToken()
    {
    }

    // <inheritdoc/>
	public final TextSpan getOrigin()
    {
        // No source text lies behind the end of input, so code that reads a token's origin must
        // handle null here.
        return null;
    }

    // <inheritdoc/>
	public final int getType()
    {
        return 31;
    }

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	public String toString()
    {
        return "EOF";
    }

    public void copyTo(EofToken target)
    {
    }

    public EofToken copy()
    {
        EofToken target = new EofToken();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof EofToken)) return false;
        return isEqualTo((EofToken)obj);
    }

    private boolean isEqualTo(EofToken obj)
    {
        // With no fields to compare, every EofToken equals every other.
        return true;
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        copyTo((EofToken)obj);
    }
}
