package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

public class TextValue extends BaseValue {
    private String text;

    public TextValue(String value) {
        this(value, (short) 21);
        text = value;
    }

    /**
     * typeId becomes the CssProperty type: 21 from the one-argument constructor, 23 from
     * ofLiteral.
     */
    public TextValue(String value, short typeId) {
        super(typeId);
        text = value;
    }

    public static TextValue ofValue(String text) {
        TextValue value = new TextValue(text);
        return value;
    }

    public static TextValue ofLiteral(String text) {
        // Equality checks the type id, so ofValue("x") and ofLiteral("x") are not equal even
        // though both format as "x".
        TextValue value = new TextValue(text, (short) 23);
        return value;
    }

    @Override
	public String getLabel() {
		return text;
	}

    @Override
	public String format() {
		return text;
	}

    @Override
	public void parse(String text) {
		throw new DomException(15);
	}

    @Override
    public boolean equals(Object o1) {
        if (this == o1) {
            return true;
        }

        if (!(o1 instanceof TextValue)) {
            return false;
        }

        return valueEquals((CssValue)o1);
    }

    @Override
    protected boolean valueEquals(CssValue o1) {
        TextValue o = (TextValue)o1;
        return GroupCodes.equals(getTypeId(), o.getTypeId()) && StringHelper.equals(text, o.text);
    }

    @Override
    public int hashCode() {
        // text must be non-null here; a null text throws NullPointerException.
        return super.hashCode() | text.hashCode();
    }
}
