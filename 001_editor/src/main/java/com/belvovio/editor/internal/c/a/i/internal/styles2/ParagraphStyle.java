/*
 * Gives typed access to paragraph properties held by a PropertySource; it is built from a source
 * rather than from an element. Getters take one of three routes: they pass a raw value from
 * getValue to a value type's factory (of or parse), use getFormattedValue for the length, or use
 * getTypedValue for enum-like kinds. getTextFormat hands the same source to a new TextFormatGroup,
 * so the grouped text-format properties are read from the same place as the rest.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertySource;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.c.a.i.internal.values.FontSizeValue;
import com.belvovio.editor.internal.c.a.i.internal.values.KeywordStringValue;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;
import com.belvovio.editor.internal.html.layout.engine.internal.values.ParagraphValue;
import com.belvovio.editor.internal.c.a.i.internal.values.StringListValue;
import com.belvovio.editor.internal.html.layout.engine.internal.kinds.ParagraphMode;
import com.belvovio.editor.internal.html.layout.engine.internal.kinds.ParagraphKind;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public    class ParagraphStyle extends StyleHolder
{
    /**
     * Initializes a new instance of the {@link ParagraphStyle} class.
     *
     * @param source
     * 		The style source.
     */
    public ParagraphStyle(PropertySource source)
    {
        super(source);
    }

    /**
     * @return a list of names
     */
    public IGenericList<String> getNames()
    {
        // Wraps the raw names value in a StringListValue and returns only its item list, not the
        // wrapper itself.
        return StringListValue.of(this.getValue(PropertyId.PARAGRAPH_NAMES)).getItems();
    }


    public FontSizeValue getFontSize()
    {
        return FontSizeValue.of(this.getValue(PropertyId.PARAGRAPH_FONT_SIZE));
    }


    public LengthValue getLengthValue()
    {
        return this.getFormattedValue(PropertyId.PARAGRAPH_LENGTH);
    }


    public ParagraphKind getParagraphKind()
    {
        return getTypedValue(PropertyId.PARAGRAPH_KIND, ParagraphKind.class);
    }

    /** Returns the text format group.
     */
    public TextFormatGroup getTextFormat()
    {
        // A new TextFormatGroup is built on every call. It shares this style's source, so it sees
        // the same property values as this object.
        return new TextFormatGroup(this.getSource());
    }

    public ParagraphValue getParagraphValue()
    {
        return ParagraphValue.of(this.getValue(PropertyId.PARAGRAPH_VALUE));
    }

    public ParagraphMode getParagraphMode()
    {
        return getTypedValue(PropertyId.PARAGRAPH_MODE, ParagraphMode.class);
    }

    public KeywordStringValue getKeywordString()
    {
        // Unlike the other wrapped values here, the keyword string is produced by parse rather
        // than by of.
        return KeywordStringValue.parse(this.getValue(PropertyId.PARAGRAPH_KEYWORD));
    }





}
