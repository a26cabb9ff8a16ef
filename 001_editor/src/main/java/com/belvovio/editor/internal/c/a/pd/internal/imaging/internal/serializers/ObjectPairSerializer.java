/*
 * Writes a GradientPen as a presence flag followed by three values: its width, through the
 * serializer the factory registers for HatchStyle, and two colors, through the DrawingColor
 * serializer. On read it consumes the same three values in order and builds a new GradientPen from
 * them, returning null when the flag is false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public class ObjectPairSerializer implements Serializer
{
	public ObjectPairSerializer()
	{
	}

	@Override
	public final void serialize(Object o, BinaryWriter stream)
	{
		stream.writeBoolean(o != null);
		if (o == null)
		{
			return;
		}

		// Both serializers are looked up from the factory on every call rather than kept in
		// fields.
		Serializer drawingColorSerializer =
			SerializerFactory.getSerializer(TypeHelper.getType(DrawingColor.class));
		Serializer hatchStyleSerializer =
			SerializerFactory.getSerializer(TypeHelper.getType(HatchStyle.class));
		GradientPen pen = (GradientPen)o;
		hatchStyleSerializer.serialize(pen.getWidth(), stream);
		drawingColorSerializer.serialize(pen.getEndColor(), stream);
		drawingColorSerializer.serialize(pen.getStartColor(), stream);
	}

	@Override
	public final Object deserialize(BinaryReader2 stream)
	{
		// A false flag means nothing else follows for this value, so null is returned without
		// further reads.
		boolean hasValue = stream.readBoolean();
		if (!hasValue)
		{
			return null;
		}

		Serializer drawingColorSerializer =
			SerializerFactory.getSerializer(TypeHelper.getType(DrawingColor.class));
		Serializer hatchStyleSerializer =
			SerializerFactory.getSerializer(TypeHelper.getType(HatchStyle.class));
		// Values must be read in the order they were written: width first, then the two colors,
		// and the width is unboxed from the Integer the serializer returns.
		int width = (Integer)hatchStyleSerializer.deserialize(stream);
		DrawingColor startColor = (DrawingColor)drawingColorSerializer.deserialize(stream);
		DrawingColor endColor = (DrawingColor)drawingColorSerializer.deserialize(stream);
		return new GradientPen(width, startColor, endColor);
	}
}
