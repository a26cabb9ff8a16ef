/*
 * Forwards rendering and equality to an inner Token and adds no text of its own.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class WrappedValue extends Token
{
    public WrappedValue()
    {
    }

    @Override
    public String describe()
    {
        // inner must be non-null here, or describe throws NullPointerException.
        return inner.describe();
    }
    
    /**
     * Throws code 9, where the AbstractValue subclasses use 15.
     */
    @Override
public void setLabel(String value){throw new XmlException2((byte)9);}

    @Override
    protected boolean isEqualTo(Token other)
    {
        WrappedValue value = TypeHelper.asType(other, WrappedValue.class);
        if (ObjectHelper.areSame(null, value))
            return false;
        if (ObjectHelper.areSame(this, value))
            return true;
        // After the null and identity checks, the result is inner.equals applied to the other
        // wrapper's inner token.
        return inner.equals(value.inner);
    }
    
    private Token inner;
}
