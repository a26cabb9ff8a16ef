package com.belvovio.editor.internal.c.a.pd.internal.converters3;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.TextValueList;

import java.util.Iterator;

/**
 * Converts a CSS text list value, e.g. "hello", "12", to a {@link TextValueList}.
 */
public class TextListConverter extends CssProperty
{
    /**
     * Initializes a new instance of the TextListConverter class.
     * @param propertyId The CSS property ID.
     */
    public TextListConverter(int propertyId)
    {
        super(propertyId);
    }

    /**
     * Converts a CSS value to its corresponding layout value.
     * @param value CSS value.
     * @param resolver The resolver of the property.
     * @return Returns the corresponding layout value.
     */
    @Override
    protected LengthValue convertValue(CSSValue value, PropertyResolver resolver)
    {
        TextValueList result = new TextValueList();
        // The value is expected to be a CSSValueList. Each item's CSS text is trimmed before it
        // becomes a glyph list, so " a " and "a" give the same entry.
        Iterator en = TypeHelper.tryCast(value, CSSValueList.class).iterator();
        try
        {
            while (en.hasNext())
            {
                String o = ((CSSValue)en.next()).getCSSText();
                result.add(GlyphList.fromText(StringUtil.trim(o)));
            }
        }
        finally
        {
            // This runs even when an item fails, so a disposable iterator is released on every
            // path.
            if (TypeHelper.isInstance(en, Disposable.class))
            {
                ((Disposable)en).dispose();
            }
        }

        // Equal lists are shared through the interner, and the cast relies on it handing back a
        // TextValueList. An empty input is interned as an empty list.
        return (TextValueList)TextValueList.INTERNER.intern(result);
    }
}
