/*
 * Captures a CssTerm's type and string text at construction and renders that text back unchanged.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class StringValue extends Token
{
    public StringValue(CssTerm unit)
    {
        super((short)3);
        // Both fields are read from the term once here, and describe and equality use these stored
        // results rather than the term.
        kind = unit.getType();
        text = unit.getStringValue();
    }

    @Override
    public String describe()
    {
        return text;
    }

    @Override
public void setLabel(String value){throw new XmlException2((byte)9);}
    
    @Override
    protected boolean isEqualTo(Token other)
    {
        StringValue value = TypeHelper.asType(other, StringValue.class);
        if(ObjectHelper.areSame(null, value))
            return false;
        if(ObjectHelper.areSame(this, value))
            return true;
        // After the null and identity checks, equality rests on kind alone, compared with
        // Int16.valuesEqual.
        return Int16.valuesEqual(kind, value.kind);
    }
    private short kind;
    private String text;
}
