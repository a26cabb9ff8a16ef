/*
 * Serializes an editable button backed by a text shape. The Caption attribute holds the text, and
 * the style part writes the size and the default font. Reading fills in the shape that
 * createElement returns, acting only on the values the reader finds and leaving the rest as the
 * new shape had them.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BaseShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements serialization for an editable Button.
 */
class ButtonSerializer extends AnnotationSerializer
{

	@Override
	protected String getElementName()
	{
		return "Button";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.isOfType(element, TextShape2.class);
	}

	@Override
	protected void writeProperties(BaseShape shape, XmlExportContext context)
	{
        // Only the text goes into the properties; size and font belong to the style part.
        context.getWriter().writeAttribute("Caption", ((TextShape2)shape).getText());
	}

	@Override
	protected void writeStyle(BaseShape shape, XmlExportContext context)
	{
        final TextShape2 textShape = (TextShape2)shape;

        context.getWriter().writeElement("Size", textShape.getSize());
        context.getWriter().writeElement("DefaultFont", textShape.getFont());
	}

	@Override
	protected void readProperties(BaseShape shape, ScopedPropertyReader reader)
	{
        final TextShape2 textShape = TypeHelper.castTo(shape, TextShape2.class);

        // Slots start as null or an empty size and are used only when the matching lookup returns
        // true.
        String[] textRef = {null};

        SizeF2 size = new SizeF2();
        SizeF2[] sizeRef = {size};

        FontInfo2[] fontRef = {null};

        boolean hasText;
        boolean hasSize;
        boolean hasFont;

        {
            // All three lookups run regardless of one another, so one missing value does not keep
            // the others from being read.
            hasText = reader.tryGetString("Caption", textRef);
            hasSize = reader.tryGetSize("Size", sizeRef);
            hasFont = reader.tryGetFont("DefaultFont", fontRef);
        }

        // Each found value is handled separately; a missing one leaves the shape's own value
        // untouched.
        if (hasText)
        {
            textShape.setText(textRef[0]);
        }

        if (hasSize)
        {
            textShape.copySizeTo(sizeRef[0]);
        }

        if (hasFont)
        {
            textShape.setFont(fontRef[0]);
        }
	}

	@Override
	protected BaseShape createElement()
	{
		return new TextShape2();
	}
}
