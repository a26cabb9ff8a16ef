/*
 * Models a pair of strings, a name and a value, that renders as two XML elements and compares by
 * content. equals casts its argument through TypeHelper and hands it to isSameAs, which does the
 * null check, the identity check and the field comparison. hashCode mixes the same two fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.photoshop;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.photoshop.PhotoshopKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.xmpbase.XmpObjectBase;

public class TextPair extends XmpObjectBase implements ValueComparable<TextPair>
{
    /**
     * Either field may be null, and the no-argument constructor leaves both null.
     */
    private String name;
    private String value;

    public TextPair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public TextPair()
    {
        this(null, null);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toXmlString()
    {
        TextBuilder2 builder = new TextBuilder2();
        // Null fields are passed straight to appendFormat. Each call emits one element followed by
        // a newline, with name written before value.
        builder.appendFormat("<{0}>{1}</{0}>{2}", PhotoshopKeys.name, name, '\n');
        builder.appendFormat("<{0}>{1}</{0}>{2}", PhotoshopKeys.value, value, '\n');

        return builder.toString();

    }

    @Override
    public boolean equals(Object obj)
    {
        // Delegates to isSameAs; hashCode below must stay consistent with it.
        return this.isSameAs(TypeHelper.<TextPair>cast(obj, TextPair.class));
    }

    public boolean isSameAs(TextPair other)
    {
        // A null argument is never equal.
        if (TypeResolver.referenceEquals(null, other))
        {
            return false;
        }
        // Identity short-cut: the same instance is equal without comparing any fields.
        if (TypeResolver.referenceEquals(this, other))
        {
            return true;
        }

        // Both name and value must match through StringUtils.equals for the pair to be equal.
        return StringUtils.equals(name, other.name)
                && StringUtils.equals(value, other.value);
    }

    @Override
    public int hashCode()
    {
        // Multiplication binds tighter than XOR, so this computes (nameHash * 397) ^ valueHash,
        // with a null field counting as 0. For example, name "a" (hash 97) with a null value gives
        // 97 * 397 = 38509, and 38509 ^ 0 = 38509.
        return ((name != null) ? name.hashCode() : 0) * 397 ^ ((value != null) ? value.hashCode() : 0);
    }
}
