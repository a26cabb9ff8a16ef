/*
 * Writes a pen's width, caps, join, custom caps, miter limit, alignment, transform, pen type,
 * brush, dash settings and compound array as one fixed sequence, and rebuilds a pen by reading the
 * same sequence. Custom caps, transform and both float arrays go through serializers looked up by
 * type from SerializerFactory, and the brush goes through ObjectSerializer. Read must request
 * every part in exactly the order write emits it, or each later field is misread.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.CustomLineCap;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;

public class PenCodec implements Serializer
{
	@Override
	public final void write(Object obj, BinaryWriter writer)
	{
		// The flag lets read return null without consuming any further fields.
		writer.writeBoolean(obj != null);
		if (obj == null)
		{
			return;
		}

		Pen pen = (Pen)obj;
		writer.writeSingle(pen.getWidth());
		// Caps, join, alignment, pen type and dash style are stored as raw int32 values.
		writer.writeInt32(pen.getStartCap());
		writer.writeInt32(pen.getEndCap());
		writer.writeInt32(pen.getDashCap());
		writer.writeInt32(pen.getLineJoin());
		Serializer lineCapSerializer = SerializerFactory.getSerializer(Operators.typeOf(CustomLineCap.class));
		lineCapSerializer.write(pen.getCustomStartCap(), writer);
		lineCapSerializer.write(pen.getCustomEndCap(), writer);
		writer.writeSingle(pen.getMiterLimit());
		writer.writeInt32(pen.getAlignment());
		SerializerFactory.getSerializer(Operators.typeOf(Matrix.class)).write(pen.getTransform(), writer);
		writer.writeInt32(pen.getPenType());
		// The brush is written with Brush as the declared type, matching the readObject call in
		// read.
		ObjectSerializer.writeObject(pen.getBrush(), Operators.typeOf(Brush.class), writer);
		writer.writeInt32(pen.getDashStyle());
		writer.writeSingle(pen.getDashOffset());
		Serializer floatSerializer = SerializerFactory.getSerializer(Operators.typeOf(float[].class));
		floatSerializer.write(pen.getDashPattern(), writer);
		floatSerializer.write(pen.getCompoundArray(), writer);
	}

	@Override
	public final Object read(BinaryReader2 reader)
	{
		if (!reader.readBoolean())
		{
			return null;
		}

		float width = reader.readSingle();
		int startCap = reader.readInt32();
		int endCap = reader.readInt32();
		int dashCap = reader.readInt32();
		int lineJoin = reader.readInt32();
		Serializer lineCapSerializer = SerializerFactory.getSerializer(Operators.typeOf(CustomLineCap.class));
		CustomLineCap startCustomCap = (CustomLineCap)lineCapSerializer.read(reader);
		CustomLineCap endCustomCap = (CustomLineCap)lineCapSerializer.read(reader);
		float miterLimit = reader.readSingle();
		int alignment = reader.readInt32();
		Matrix transform = (Matrix)SerializerFactory.getSerializer(Operators.typeOf(Matrix.class)).read(reader);
		// The pen type is read past but not restored.
		reader.readInt32();
		Brush brush = (Brush)ObjectSerializer.readObject(Operators.typeOf(Brush.class), reader);
		int dashStyle = reader.readInt32();
		float dashOffset = reader.readSingle();
		Serializer floatSerializer = SerializerFactory.getSerializer(Operators.typeOf(float[].class));
		float[] dashPattern = Operators.castStrict(floatSerializer.read(reader), float[].class);
		float[] compoundArray = Operators.castStrict(floatSerializer.read(reader), float[].class);
		// The pen is built only after every field is read, because its constructor needs the brush
		// and the width, which sit at different places in the stream.
		Pen pen = new Pen(brush, width);
		pen.setStartCap(startCap);
		pen.setEndCap(endCap);
		pen.setDashCap(dashCap);
		pen.setLineJoin(lineJoin);
		pen.setCustomStartCap(startCustomCap);
		pen.setCustomEndCap(endCustomCap);
		pen.setMiterLimit(miterLimit);
		pen.setAlignment(alignment);
		pen.setDashStyle(dashStyle);
		pen.setDashOffset(dashOffset);
		// The compound array is set even when null. The transform and dash pattern below are
		// different: when the stream held null, they keep the new pen's own values.
		pen.setCompoundArray(compoundArray);
		if (transform != null)
		{
			pen.setTransform(transform);
		}

		if (dashPattern != null)
		{
			pen.setDashPattern(dashPattern);
		}

		return pen;
	}
}
