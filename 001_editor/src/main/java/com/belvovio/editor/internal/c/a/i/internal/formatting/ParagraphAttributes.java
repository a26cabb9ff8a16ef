/*
 * Holds five paragraph attribute values in plain fields and exposes each one through a
 * FieldBinding added to the inherited fields collection during construction. Each binding pairs a
 * getter lambda that reads the current field with a setter lambda that converts an incoming Object
 * to the field's type. Each binding also carries an AttributeType, an external name and a string
 * index from "0" to "4". Code that goes through the bindings therefore reads and writes the same
 * fields as the public accessors, and the order of registration fixes the order of the bindings.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

/// <summary>
/// Represents node containing attributes of paragraphs.
/// </summary>
public class ParagraphAttributes extends DataTreeNode
{
    /**
     * The binding for this field uses the external name "NoStart" at index "0", so the binding
     * name and the field name differ.
     */
    private String tagName;
    public final String getTagName()
    {
        return this.tagName;
	}
	public final void setTagName(String value)
    {
        this.tagName = value;
	}

    /**
     * The binding uses the name "NoEnd" at index "1". The array reference is stored and returned
     * exactly as given.
     */
    private byte[] data;
	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] data) {
		this.data = data;
	}

    private String keepValue;
    public final String getKeepValue()
    {
        return this.keepValue;
	}
	public final void setKeepValue(String value)
    {
        this.keepValue = value;
	}

    private String hangingValue;
    public final String getHangingValue()
    {
        return this.hangingValue;
	}
	public final void setHangingValue(String value)
    {
        this.hangingValue = value;
	}

    /**
     * This is a primitive int, so it reads 0 until it is set, and its binding's getter returns it
     * boxed.
     */
    private int predefinedTag;
	public final int getPredefinedTag() {
		return this.predefinedTag;
	}

	public final void setPredefinedTag(int value) {
		this.predefinedTag = value;
	}
	
    /// <summary>
    /// Initializes new instance of ParagraphAttributes.
    /// </summary>
	public ParagraphAttributes()
    {
        // The String setters below cast directly, so a value of another type fails with
        // ClassCastException. The byte array and int bindings go through TypeHelper instead of a
        // plain cast.
        fields.addItem(new FieldBinding(new Func0<Object>()
        {
                @Override
            public Object invoke()
            {
                return getTagName();
            }
        },
            new TypedDelegate<Object>()
        {
                @Override
            public void invoke(Object value)
            {
                setTagName((String) value);
            }
        },
        AttributeType.fromClass(String.class),
        "NoStart",
        "0"));
        fields.addItem(new FieldBinding(new Func0<Object>()
        {
                @Override
            public Object invoke()
            {
                return getData();
            }
        },
            new TypedDelegate<Object>()
        {
                @Override
            public void invoke(Object value)
            {
                setData(TypeHelper.<byte[]>castTo(value, byte[].class));
            }
        },
        AttributeType.fromClass(byte[].class),
        "NoEnd",
        "1"));
        fields.addItem(new FieldBinding(new Func0<Object>()
        {
                @Override
            public Object invoke()
            {
                return getKeepValue();
            }
        },
            new TypedDelegate<Object>()
        {
                @Override
            public void invoke(Object value)
            {
                setKeepValue((String) value);
            }
        },
        AttributeType.fromClass(String.class),
        "Keep",
        "2"));
        fields.addItem(new FieldBinding(new Func0<Object>()
        {
                @Override
            public Object invoke()
            {
                return getHangingValue();
            }
        },
            new TypedDelegate<Object>()
        {
                @Override
            public void invoke(Object value)
            {
                setHangingValue((String) value);
            }
        },
        AttributeType.fromClass(String.class),
        "Hanging",
        "3"));
        fields.addItem(new FieldBinding(new Func0<Object>()
        {
                @Override
            public Object invoke()
            {
                return getPredefinedTag();
            }
        },
            new TypedDelegate<Object>()
        {
                @Override
            public void invoke(Object value)
            {
                // The value is passed to TypeHelper.unbox with int.class, and intValue() then
                // produces the primitive that the field needs.
                setPredefinedTag(TypeHelper.unbox(value, int.class).intValue());
            }
        },
        AttributeType.fromClass(int.class),
        "PredefinedTag",
        "4"));
        	}
}
