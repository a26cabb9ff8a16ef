/*
 * Writes a custom line cap as a presence flag, the fill and stroke paths through the GraphicsPath
 * serializer, the stroke join and base cap as 32-bit ints, and the base inset and width scale as
 * floats. read consumes the same sequence and rebuilds the cap from its four-argument constructor
 * plus two setters. The order of writes and reads must stay in step, because nothing in the stream
 * marks where one field ends.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.c.a.i.CustomLineCap;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;

public class CustomLineCapSerializer implements Serializer
{
	@Override
	public final void write(Object value, BinaryWriter itemData)
	{
		final Object obj = value;
		final BinaryWriter binaryWriter = itemData;
		binaryWriter.writeBoolean(obj != null);
		if (obj == null)
		{
			return;
		}

		// A value that is not a CustomLineCap causes a ClassCastException here, after the true
		// flag has already been written.
		final CustomLineCap customLineCap = (CustomLineCap) obj;
		final Serializer serializer = SerializerFactory
			.getSerializer(TypeHelper.managedTypeOf(GraphicsPath.class));

		serializer.write(customLineCap.getFillPath(), binaryWriter);
		serializer.write(customLineCap.getStrokePath(), binaryWriter);

		binaryWriter.writeInt32(customLineCap.getStrokeJoin());
		binaryWriter.writeInt32(customLineCap.getBaseCap());
		binaryWriter.writeSingle(customLineCap.getBaseInset());
		binaryWriter.writeSingle(customLineCap.getWidthScale());
	}

	@Override
	public final Object read(BinaryReader2 itemData)
	{
		final BinaryReader2 binaryReader = itemData;
		// A false flag means write() received null, and nothing else was stored for it.
		final boolean isInstance = binaryReader.readBoolean();

		if (!isInstance)
		{
			return null;
		}

		final Serializer serializer = SerializerFactory
			.getSerializer(TypeHelper.managedTypeOf(GraphicsPath.class));

		final GraphicsPath fillPath = (GraphicsPath) serializer.read(binaryReader);
		final GraphicsPath strokePath = (GraphicsPath) serializer.read(binaryReader);
		
		final int strokeJoin = binaryReader.readInt32();
		final int baseCap = binaryReader.readInt32();
		final float baseInset = binaryReader.readSingle();
		final float widthScale = binaryReader.readSingle();

		// The constructor takes both paths, the base cap and the inset. Stroke join and width
		// scale have no constructor slot, so they are applied afterward.
		final CustomLineCap result = new CustomLineCap(fillPath, strokePath, baseCap, baseInset);
		result.setStrokeJoin(strokeJoin);
		result.setWidthScale(widthScale);

		return result;
	}
}
