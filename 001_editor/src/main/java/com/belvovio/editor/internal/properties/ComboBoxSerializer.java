/*
 * Serializes a combo box backed by a label list shape. The column count goes into a Value
 * attribute, and the style part writes the default font, the items as a string array and the
 * measured size. Reading looks up each value independently and applies only those present to the
 * shape that createElement returns.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BaseShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ComboBoxSerializer extends AnnotationSerializer
{
	@Override
	protected String getElementName()
	{
		return "ComboBox";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.isOfType(element, LabelListShape.class);
	}

	@Override
	protected void writeProperties(BaseShape shape, XmlExportContext context)
	{
        // The Value attribute carries the column count, which readProperties passes back to
        // setColumnCount.
        context.getWriter().writeAttribute("Value", ((LabelListShape)shape).getColumnCount());
	}

	@Override
	protected void writeStyle(BaseShape shape, XmlExportContext context)
	{
        final LabelListShape labelList = TypeHelper.castTo(shape, LabelListShape.class);

        final XmlElementWriter writer = context.getWriter();

        writer.writeElement("DefaultFont", labelList.getFont());
        List items = labelList.getItems();
        // The item list is copied into an array sized to its count, so the writer gets a String
        // array. For example, three items give a three-slot array, and an empty list gives an
        // empty one.
        String[] itemArray = new String[items.size()];
        items.copyTo(itemArray);
        writer.writeElement("Items", itemArray);
        writer.writeElement("Size", labelList.getMeasuredSize());
	}

	@Override
	protected void readProperties(BaseShape shape, ScopedPropertyReader reader)
	{
        final LabelListShape labelList = TypeHelper.castTo(shape, LabelListShape.class);

        // Slots start at zero, null or an empty size and are read only when their lookup returns
        // true.
        int[] valueRef = {0};

        List[] itemsRef = {null};

        SizeF2 size = new SizeF2();
        SizeF2[] sizeRef = {size};

        FontInfo2[] fontRef = {null};

        boolean hasValue;
        boolean hasItems;
        boolean hasSize;
        boolean hasFont;

        {
            // All four lookups run regardless of one another, so one missing value does not block
            // the rest.
            hasValue = reader.tryGetInt("Value", valueRef);
            // Items come back as a list, the counterpart of the array written by writeStyle.
            hasItems = reader.tryGetStringList("Items", itemsRef);
            hasSize = reader.tryGetSize("Size", sizeRef);
            hasFont = reader.tryGetFont("DefaultFont", fontRef);
        }

        // Each value found is handled on its own, and missing ones leave the new shape's defaults
        // in place.
        if (hasValue)
        {
            labelList.setColumnCount(valueRef[0]);
        }

        if (hasItems)
        {
            labelList.setItems(itemsRef[0]);
        }

        if (hasSize)
        {
            labelList.copyMeasuredSizeTo(sizeRef[0]);
        }

        if (hasFont)
        {
            labelList.setFont(fontRef[0]);
        }
	}

	@Override
	protected BaseShape createElement()
	{
		return new LabelListShape();
	}
}
