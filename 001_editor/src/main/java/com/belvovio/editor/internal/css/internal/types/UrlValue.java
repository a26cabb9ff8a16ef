/*
 * Holds a URL string, rendering it as url(...) and returning the bare string from getText.
 * Equality compares the type code and the string.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UrlValue extends AbstractValue
{
    private String url;

    public UrlValue(String url)
    {
        super((short)20);
        this.url = url;
    }

    @Override
    public String describe()
    {
        // The string is inserted as given, with no quoting or escaping, so a.png renders as
        // url(a.png).
        return StringHelper.concat(new Object[]{"url(", url, ')'});
    }
    
    @Override
public void setLabel(String value){throw new XmlException2((byte)15);}

    @Override
    public String getText()
    {
        // Unlike describe, this returns the raw URL without the url( ) wrapper.
        return url;
    }

    @Override
    protected boolean isEqualTo(Token other)
    {
        UrlValue value = TypeHelper.asType(other, UrlValue.class);
        if (ObjectHelper.areSame(null, value))
            return false;
        if (ObjectHelper.areSame(this, value))
            return true;
        // Identity short-circuits; otherwise getCode and the URL text must both match through
        // StringHelper.stringsEqual.
        return Int16.valuesEqual(getCode(), value.getCode()) && StringHelper.stringsEqual(url, value.url);
    }
}
