/*
 * Wraps a single piece of text as a CSS value, with either the default type code 19 or a code
 * chosen by the caller. Both describe and getText return that text unchanged. The two factories
 * differ only in the code: fromText uses 19, and fromQuoted uses 21.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class KeywordValue extends AbstractValue
{    
    public KeywordValue(String text)
    {
        this(text, (short)19);
    }

    public KeywordValue(String text, short type) 
        
    {
        super(type);
        this.text = text;
    }

    public static KeywordValue fromText(String text)
    {
        return new KeywordValue(text);
    }

    public static KeywordValue fromQuoted(String text)
    {
        // The text is stored exactly as given; no quotes are added or removed here.
        return new KeywordValue(text, (short)21);
    }

    @Override
    public String describe()
    {
        return this.text;
    }
    
    @Override
public void setLabel(String value){throw new XmlException2((byte)15);}

    @Override
    public String getText()
    {
        return text;
    }

    @Override
    protected boolean isEqualTo(Token other)
    {
        KeywordValue value = TypeHelper.asType(other, KeywordValue.class);
        if (ObjectHelper.areSame(null, value))
            return false;
        if (ObjectHelper.areSame(this, value))
            return true;
        // Identity short-circuits; otherwise getCode and the text must both match, with the text
        // compared through StringHelper.stringsEqual.
        return Int16.valuesEqual(getCode(), value.getCode()) && StringHelper.stringsEqual(text, value.text);
    }
    
    private final String text;
}
