/*
 * Serializes an editable check box backed by a marker shape. The filled flag is written as Value
 * and the size as Size, and there is no style content. Reading sets each of these on the shape
 * that createElement returns, but only when it is present.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.i.internal.layout.ArcShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BaseShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements serialization for an editable check box.
 */
class CheckBoxSerializer extends AnnotationSerializer
{

	@Override
	protected String getElementName()
	{
		return "CheckBox";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		// Arc shapes are rejected before the marker test, so an element matching both types is
		// left to another serializer.
		if (TypeHelper.isOfType(element, ArcShape2.class))
			return false;
		else
			return TypeHelper.isOfType(element, MarkerShape.class);
	}

	@Override
	protected void writeProperties(BaseShape shape, XmlExportContext context)
	{
        final MarkerShape marker = TypeHelper.castTo(shape, MarkerShape.class);

        context.getWriter().writeElement("Value", marker.isFilled());
        context.getWriter().writeElement("Size", marker.getSize());
	}

	/**
	 * Writes nothing, because both check box values are already part of the properties.
	 */
	@Override
	protected void writeStyle(BaseShape shape, XmlExportContext context)
	{
	}

	@Override
	protected void readProperties(BaseShape baseShape, ScopedPropertyReader reader)
	{
        final MarkerShape shape = TypeHelper.castTo(baseShape, MarkerShape.class);

        // The false and 0 defaults are only placeholders, applied only when the matching lookup
        // succeeds.
        boolean[] valueRef = {false};
        float[] sizeRef = {0.0f};

        boolean hasValue;
        boolean hasSize;

        {
            // Both lookups always run, so a missing Value still lets Size be read.
            hasValue = reader.tryGetBoolean("Value", valueRef);
            hasSize = reader.tryGetFloat("Size", sizeRef);
        }

        if (hasValue)
        {
            shape.setFilled(valueRef[0]);
        }

        if (hasSize)
        {
            shape.setSize(sizeRef[0]);
        }
	}

	@Override
	protected BaseShape createElement()
	{
		return new MarkerShape();
	}
}
